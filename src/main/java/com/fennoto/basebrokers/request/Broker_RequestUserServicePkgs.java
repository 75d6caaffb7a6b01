package com.fennoto.basebrokers.request;

public class Broker_RequestUserServicePkgs extends Broker_RequestSmart {
}
