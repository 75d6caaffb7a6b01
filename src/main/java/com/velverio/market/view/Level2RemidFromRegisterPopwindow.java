package com.velverio.market.view;

public class Level2RemidFromRegisterPopwindow {
}
