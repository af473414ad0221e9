/*
 * Checks two pure helpers without Android: VipPayHelper.vipStatusText, given the statements and
 * today's date, and MoneyUtils' yuan-to-fen conversions.
 */
package com.health.aimanager.ibook;

import static org.junit.Assert.assertEquals;

import com.health.aimanager.ibook.httpdemo.http.api.WxPayStatementApi;
import com.health.aimanager.ibook.httpdemo.http.util.MoneyUtils;

import org.junit.Test;

import java.util.Arrays;

/** The rules behind the VIP gate and the order amount. */
public class VipPayHelperTest {

    /**
     * Builds a statement with only the paid flag and VIP end day set, the two fields these cases
     * vary.
     */
    static WxPayStatementApi.Bean statement(String payed, String end) {
        WxPayStatementApi.Bean b = new WxPayStatementApi.Bean();
        b.setPayed(payed);
        b.setVipEndDay(end);
        return b;
    }

    @Test
    public void onlyPaidStatementsNotYetEndedMakeAMember() {
        assertEquals("您还不是会员", VipPayHelper.vipStatusText(null, "2030-01-01"));
        // Neither the unpaid statement nor the paid one that ended the day before today makes a
        // member.
        assertEquals("您还不是会员", VipPayHelper.vipStatusText(Arrays.asList(
                statement("0", "2099-01-01"), statement("1", "2029-12-31")), "2030-01-01"));
        // The latest paid end day is shown, and an end day equal to today still counts.
        assertEquals("会员有效期至2031-05-01", VipPayHelper.vipStatusText(Arrays.asList(
                statement("1", "2030-01-01"), statement("1", "2031-05-01"), statement("0", "2099-01-01")), "2030-01-01"));
    }

    @Test
    public void yuanBecomeWholeFen() {
        // 19.99 yuan gives 1999 fen, text that is not a number gives 0, and changeY2F drops the
        // currency marks.
        assertEquals(1999, MoneyUtils.yuan2Fen("19.99"));
        assertEquals(0, MoneyUtils.yuan2Fen("free"));
        assertEquals("999", MoneyUtils.changeY2F("¥9.99元"));
    }
}
