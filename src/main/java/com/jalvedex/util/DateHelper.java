/*
 * Date utilities working on yyyy-MM-dd strings and java.util.Date in the default time zone and
 * locale.
 */
package com.jalvedex.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
	    private static Calendar cal = Calendar.getInstance();

	    private static DateFormat simpdate = new SimpleDateFormat("yyyy-MM-dd");

		public static int daysBetween(java.util.Date date1, java.util.Date date2)
				throws ParseException {
			SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
			// Formatting and reparsing drops the time of day, so both values become local
			// midnights.
			java.util.Date date = myFormatter.parse(myFormatter.format(date1));
			java.util.Date mydate = myFormatter.parse(myFormatter.format(date2));
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(date);
			long time1 = cal1.getTimeInMillis();
			cal1.setTime(mydate);
			long time2 = cal1.getTimeInMillis();
			// Rounding absorbs 23- or 25-hour days around daylight-saving changes; the result is
			// positive when date2 is later, so late evening to the next morning counts as 1.
			return Integer.parseInt(String.valueOf(Math.round((time2 - time1)
							/ (1000d * 60 * 60 * 24))));
		}

	    public static String getToday() {   
	        Date today = new Date();   
	        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");   
	        String todayStr = tempDate.format(today);   
	        return todayStr;   
	    }   
	  
	    public static String addDays(String dateStr, int diffday) {   
	  
	        try {   
	            Date getdate = simpdate.parse(dateStr);   
	            // Works on the class-wide cal and simpdate, whose state carries over between
	            // calls. Calendar.add rolls larger fields, so adding -1 to a month's first day
	            // gives the previous month's last day.
	            cal.setTime(getdate);   
	            cal.add(Calendar.DATE, diffday);   
	  
	        } catch (Exception e) {   
	            e.printStackTrace();   
	        }   
	  
	        return simpdate.format(cal.getTime());   
	    } 
	    
	    public static String getCurrentTime(){
	    	String time= "";
	    	try {
	    		Date now = new Date();
	    		
	    		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
	    		time = dateFormat.format(now);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	return time;
	    }
}
