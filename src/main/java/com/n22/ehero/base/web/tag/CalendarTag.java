/*
 * Renders one month as an HTML table: a weekday header row, then six rows of seven day cells
 * starting on Sunday. The rows are padded with the last days of the previous month and the first
 * days of the next. The month shown comes from the year and month attributes, with month
 * zero-based as in Calendar and defaulting to the current one. Each cell's content comes from a
 * DateHandler bean looked up by name through Spring. That bean receives the cell's date as
 * year-month-day text with no zero padding, plus the request. Each cell also calls a client-side
 * calendar function with that date and the day number. The current day gets todayClass only when
 * the shown month is the current month.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.tool.SpringTool;
import com.n22.ehero.base.web.tag.model.DateHandler;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 日历展现标签
 */
public class CalendarTag extends BodyTagSupport {
    /**
     * Both values arrive as text, and month is zero-based like Calendar.MONTH. doStartTag
     * overwrites both fields with the resolved year and month.
     */
    private String year;
    private String month;

    private String tableClass;//表格class
    private String tdClass;//日组件class
    private String weekClass;//星期class
    private String todayClass;//今日class
    private String tablewidth;
    private String trheight;
    private String tablealign;
    private String tdwidth;
    private String tdheight;
    private String tdalign;
    private String id;
    private String onclick;

    /**
     * today is recomputed in doStartTag, so a value given through setToday is replaced before use.
     */
    private String today;//今天
    /**
     * spreadDay is compared with a cell's day number text, such as "15", not with a full date.
     */
    private String spreadDay;//推送的日子

    /**
     * Spring bean name of the DateHandler that renders each cell's content.
     */
    private String dateHandler;//日期处理器

    public String getTodayClass() {
        return todayClass;
    }

    public void setTodayClass(String todayClass) {
        this.todayClass = todayClass;
    }

    public String getSpreadDay() {
        return spreadDay;
    }

    public void setSpreadDay(String spreadDay) {
        this.spreadDay = spreadDay;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public String getTablewidth() {
        return tablewidth;
    }

    public void setTablewidth(String tablewidth) {
        this.tablewidth = tablewidth;
    }

    public String getTrheight() {
        return trheight;
    }

    public void setTrheight(String trheight) {
        this.trheight = trheight;
    }

    public String getTablealign() {
        return tablealign;
    }

    public void setTablealign(String tablealign) {
        this.tablealign = tablealign;
    }

    public String getTdwidth() {
        return tdwidth;
    }

    public void setTdwidth(String tdwidth) {
        this.tdwidth = tdwidth;
    }

    public String getTdheight() {
        return tdheight;
    }

    public void setTdheight(String tdheight) {
        this.tdheight = tdheight;
    }

    public String getTdalign() {
        return tdalign;
    }

    public void setTdalign(String tdalign) {
        this.tdalign = tdalign;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeekClass() {
        return weekClass;
    }

    public void setWeekClass(String weekClass) {
        this.weekClass = weekClass;
    }

    public String getTableClass() {
        return tableClass;
    }

    public void setTableClass(String tableClass) {
        this.tableClass = tableClass;
    }

    public String getTdClass() {
        return tdClass;
    }

    public void setTdClass(String tdClass) {
        this.tdClass = tdClass;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public int doStartTag() throws JspException {
        // The cast throws ClassCastException if the named bean is not a DateHandler.
        DateHandler dt = (DateHandler) SpringTool.getSpringBean(this.dateHandler);
        // UpMonth maps a zero-based month index to its one-based label, for example index 0 to
        // "1".
        String Month, UpMonth[] = {"1", "2", "3", "4", "5", "6", "7", "8",
                "9", "10", "11", "12"};
        String UpYear = null;
        JspWriter out = this.pageContext.getOut();
        Calendar cal = Calendar.getInstance();
        String weekNames[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",};
        // Forty-two slots are six full weeks, which covers the worst case of six leading padding
        // days plus 31 days.
        String[] day = new String[42];
        for (int i = 0; i < 42; i++)
            day[i] = "";
        // The current day of month is taken here, before cal is moved to the requested month.
        this.today = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // The text "null" is treated like an absent attribute. A non-numeric value throws
        // NumberFormatException out of the tag.
        if (month != null && !month.equals("null"))
            cal.set(Calendar.MONTH, Integer.parseInt(month));
        // Day 1 is set before any field is read back, so a current day such as the 31st cannot
        // roll the requested month forward.
        cal.set(Calendar.DATE, 1);
        if (year != null && !year.equals("null"))
            cal.set(Calendar.YEAR, Integer.parseInt(year));
        year = String.valueOf(cal.get(Calendar.YEAR));
        month = String.valueOf(cal.get(Calendar.MONTH));
        // Outside the current month today becomes empty, and since every day slot holds a number,
        // no cell matches it.
        Calendar now = Calendar.getInstance();//只在本月标出今天
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR) || now.get(Calendar.MONTH) != cal.get(Calendar.MONTH))
            this.today = "";
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so limit counts the leading
        // padding cells. For example, a month starting on Wednesday (4) has limit 3.
        int d = cal.get(Calendar.DAY_OF_WEEK);
        int limit = d - 1;
        int maxIndex = cal.getActualMaximum(Calendar.DATE);
        // 上个月的天数，用于补齐首行
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        // For January this sets month -1, which the lenient Calendar resolves to December of the
        // previous year. Because fields are only recomputed on read, day 1 is in effect when the
        // maximum is taken.
        lastMonth.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
        lastMonth.set(Calendar.DATE, 1);
        int lastMonthDays = lastMonth.getActualMaximum(Calendar.DATE);
        // Slots below limit take the previous month's last days. Slots from limit plus maxIndex
        // onward restart at 1, and the slots in between count 1 to maxIndex.
        for (int i = 0; i < 42; i++) {
            if (i < limit) {
                // For example, with limit 3 and a 31-day previous month, indices 0 to 2 become 29,
                // 30 and 31.
                day[i] = String.valueOf(lastMonthDays - limit + 1 + i);
            } else if (i - limit >= maxIndex) {
                // For example, with limit 3 and maxIndex 30, index 33 gives 33 - 32 = 1.
                day[i] = String.valueOf((i - (maxIndex + limit - 1)));
            } else {
                // For example, with limit 3, index 3 gives day 1.
                day[i] = String.valueOf((i + 1 - limit));
            }
        }

        try {
            // Attributes that were never set are printed as the text null, because string
            // concatenation turns null into "null".
            out.print("<table id='" + this.getId() + "' align='" + this.getTablealign() + "' width='" + this.getTablewidth() + "' cellpadding='0' cellspacing='1' border='0'><tr>");
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        for (int i = 0; i < weekNames.length; i++) {
            try {
                out.print("<td width='" + this.getTdwidth() + "' align='" + this.getTdalign() + "' class='" + this.getWeekClass() + "'>" + weekNames[i] + "</td>");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            out.print("</tr>");
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Row j covers indices j*7 to j*7+6 of the day array, keeping the Sunday-first order.
        for (int j = 0; j < 6; j++) {
            try {
                out.print("<tr height='" + this.getTrheight() + "'>");
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            for (int i = j * 7; i < (j + 1) * 7; i++) {
                try {
                    // UpYear and Month are computed for every cell but used only in the padding
                    // branches. For January (month "0"), the previous month is December of year
                    // minus one.
                    UpYear = year;
                    if (month.equals("0")) {
                        UpYear = String.valueOf((Integer.parseInt(year) - 1));
                        Month = "12";
                    }
                    // Because month is zero-based, UpMonth[month - 1] is the previous month's
                    // one-based label; for example, month 4 (May) gives "4". January wraps to
                    // "12".
                    if ((Integer.parseInt(month) - 1) == -1) {
                        Month = UpMonth[11];
                    } else {
                        Month = UpMonth[Integer.parseInt(month) - 1];
                    }
                    // Leading padding cells get a grey background and a date in the previous
                    // month.
                    if (i < limit) {
                        String Day = UpYear + "-" + Month + "-" + day[i];
                        out.print("<td class='" + this.getTdClass() + "' align='" + this.getTdalign() + "' height='" + this.getTdheight() + "'" + " style='cursor:pointer;background-color:#F2F2F2' " + " onclick=\"calendar('"
                                + Day + "','" + day[i] + "');\">" + dt.printDateContent(Day,pageContext.getRequest()) + "</td>");
                    } else if (i - limit >= maxIndex) {
                        // For December (month "11") the trailing cells belong to January of year
                        // plus one. Otherwise UpMonth[month + 1] gives the next month's label, for
                        // example "6" for month 4, with UpYear kept as year.
                        if (month.equals("11")) {
                            UpYear = String.valueOf((Integer.parseInt(year) + 1));
                            Month = "1";
                        }
                        if ((Integer.parseInt(month) + 1) == 12)
                            Month = UpMonth[0];
                        else
                            Month = UpMonth[Integer.parseInt(month) + 1];
                        String Day = UpYear + "-" + Month + "-" + day[i];
                        out.print("<td class='" + this.getTdClass() + "' align='" + this.getTdalign() + "' height='" + this.getTdheight() + "'" + " style='cursor:pointer;background-color:#F2F2F2' " + " onclick=\"calendar('"
                                + Day + "','" + day[i] + "');\">" + dt.printDateContent(Day,pageContext.getRequest()) + "</td>");
                    } else if (this.today.equals(day[i])) {
                        // Adding one converts the zero-based month to its number, so month 4 with
                        // day 9 gives year-5-9. The today branch is checked before spreadDay, so
                        // when the two coincide todayClass wins.
                        String Day = year + "-" + (Integer.parseInt(month) + 1) + "-" + day[i];
                        out.print("<td class='" + this.getTodayClass() + "' align='" + this.getTdalign() + "' height='" + this.getTdheight() + "'" + " style='cursor:pointer;' "
                                + " onclick=\"calendar('" + Day + "','" + day[i] + "');\" >" + dt.printDateContent(Day,pageContext.getRequest()) + "</td>");
                    } else if (day[i].equals(this.spreadDay)) {
                        String Day = year + "-" + (Integer.parseInt(month) + 1) + "-" + day[i];
                        // This cell keeps tdClass and appends a second style attribute carrying a
                        // blue background.
                        out.print("<td class='" + this.getTdClass() + "' align='" + this.getTdalign() + "' height='" + this.getTdheight() + "'" + " style='cursor:pointer;' "
                                + " onclick=\"calendar('" + Day + "','" + day[i] + "');\" " + "style='background-color: blue'" + ">" + dt.printDateContent(Day,pageContext.getRequest()) + "</td>");
                    } else {
                        String Day = year + "-" + (Integer.parseInt(month) + 1) + "-" + day[i];
                        out.print("<td class='" + this.getTdClass() + "' align='" + this.getTdalign() + "' height='" + this.getTdheight() + "'" + " style='cursor:pointer;' "
                                + " onclick=\"calendar('" + Day + "','" + day[i] + "');\">" + dt.printDateContent(Day,pageContext.getRequest()) + "</td>");
                    }
                } catch (Exception e) {
                    // A failure in one cell, such as from the date handler or the writer, is
                    // printed and skipped, and the row continues with the next cell.
                    e.printStackTrace();
                }
            }
            try {
                out.print("</tr>");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            out.print("</table>");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The body is never evaluated. The year, month and today fields keep the values resolved
        // during this call.
        return SKIP_BODY;
    }

    public String getDateHandler() {
        return dateHandler;
    }

    public void setDateHandler(String dateHandler) {
        this.dateHandler = dateHandler;
    }
}
