package com.velverio.market.service.market.request;

public class PromotionRequest {
}
