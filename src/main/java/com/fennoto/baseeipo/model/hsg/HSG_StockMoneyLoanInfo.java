/*
 * Pairs a loan amount with its interest, both held as strings.
 */
package com.fennoto.baseeipo.model.hsg;

/**
 * 类描述：股票孖展金额
 */
public class HSG_StockMoneyLoanInfo extends HSG_BaseModel
{
    public String loan_amount;
    public String loan_interest;
}
