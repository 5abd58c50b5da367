package com.obvevia.ds.core;

import com.ibm.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * The Chinese lunar (nong li) date of a Gregorian day, as text such as "甲辰年正月初一".
 */
public class NongLi {

    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};

    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private static final String[] DIGITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public NongLi() {
        super();
    }

    /**
     * @param year  Gregorian year
     * @param month Gregorian month, 1 to 12
     * @param day   day of the month
     * @return the lunar year (stem and branch), month and day
     */
    public String getNongLiValue(int year, int month, int day) {
        // Noon of that day, so the day is the same in any zone near the local one.
        GregorianCalendar solar = new GregorianCalendar(year, month - 1, day, 12, 0, 0);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());

        int cycleYear = lunar.get(ChineseCalendar.YEAR) - 1;
        int lunarMonth = lunar.get(ChineseCalendar.MONTH);
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);

        StringBuffer value = new StringBuffer();
        value.append(STEMS[cycleYear % 10]).append(BRANCHES[cycleYear % 12]).append("年");
        if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
            value.append("闰");
        }
        value.append(MONTHS[lunarMonth]).append("月");
        if (lunarDay <= 10) {
            value.append("初").append(DIGITS[lunarDay]);
        } else if (lunarDay < 20) {
            value.append("十").append(DIGITS[lunarDay - 10]);
        } else if (lunarDay == 20) {
            value.append("二十");
        } else if (lunarDay < 30) {
            value.append("廿").append(DIGITS[lunarDay - 20]);
        } else {
            value.append("三十");
        }
        return value.toString();
    }
}
