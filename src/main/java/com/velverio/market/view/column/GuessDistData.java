package com.velverio.market.view.column;

public class GuessDistData {
}
