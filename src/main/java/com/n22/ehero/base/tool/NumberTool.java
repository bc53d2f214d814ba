/*
 * Formats numbers with a DecimalFormat pattern, nudges doubles upward before rounding, and renders
 * fractions as percentages in the default locale.
 */
package com.n22.ehero.base.tool;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberTool {

	/**
	 * 格式化数字
	 * @param num
	 * @param formatStr 格式化字符串格式例如"#,###.00"
	 * @return
	 */
	public static  String formatNumber(long num,String formatStr) {
        DecimalFormat df1 = new DecimalFormat(formatStr);
        df1.setGroupingUsed(true);
        String numstr =df1.format(num);
        // Zero comes back as plain "0" whatever the pattern, so "#,###.00" gives "0" rather than
        // ".00"; the Number overload has no such case.
        if(num==0) numstr="0";
        return numstr;
    }
	public static String formatNumber(Number num,String formatStr) {
        DecimalFormat df1 = new DecimalFormat(formatStr);
        df1.setGroupingUsed(true);
        String numstr =df1.format(num);
        return numstr;
    }
	public static  String formatNumber(double num,String formatStr) {
        DecimalFormat df1 = new DecimalFormat(formatStr);
        df1.setGroupingUsed(true);
        // Pre-rounding through round(double,String) adds 1e-7 first, so 2.675, stored as
        // 2.67499..., formats with "0.00" as 2.68 rather than 2.67.
        num=round(num,formatStr);
        String numstr =df1.format(num);
        if(num==0) numstr="0";
        return numstr;
    }
	
	public static  String formatNumber(int num,String formatStr) {
        DecimalFormat df1 = new DecimalFormat(formatStr);
        df1.setGroupingUsed(true);
        String numstr =df1.format(num);
        if(num==0) numstr="0";
        return numstr;
    }
	
	/**
     * 精度修正
     * @param v
     * @param scale 保留的精度位
     * @return
     */
    public static double round(double v,int scale){
    	v=v+0.0000001;
        String temp="###0.";
        // Each unit of scale adds one zero, so scale 2 builds "###0.00".
        for(int i=0;i<scale;i++) temp=temp+"0";
        return Double.valueOf(new DecimalFormat(temp).format(v)).doubleValue();
    }
    public static double round(double v,String formatstr){
    	v=v+0.0000001;
        // Grouping commas are removed so that Double.valueOf can parse output from a pattern like
        // "#,###.00".
        return Double.valueOf(new DecimalFormat(formatstr).format(v).replace(",", "")).doubleValue();
    }

    /**
     * 获取百分比
     * @param num
     * @return
     */
    public static String getPercentNum(double num){
    	// The percent instance multiplies by 100, so 0.25 becomes "25%".
    	NumberFormat   nf=NumberFormat.getPercentInstance(); 
    	String numStr = nf.format(num);
    	return numStr;
    }
    
	public static void main(String[] args) throws Exception {
	}
	

}
