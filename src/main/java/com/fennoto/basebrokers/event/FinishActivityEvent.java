package com.fennoto.basebrokers.event;

/**
* 关闭多余的Activity
*/

@SuppressWarnings("all")
public class FinishActivityEvent {
}
