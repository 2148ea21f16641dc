/*
 * Converts between epoch milliseconds, Date objects and "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"
 * strings. It also builds Chinese relative labels for chat timestamps, maps a birthday to a zodiac
 * sign name, trims date strings to their date part and computes age in whole years. Each method
 * creates its own formatter and Calendar, so there is no shared mutable state; the only shared
 * data is the read-only dayNames table used by getChatTime. All results use the device's default
 * time zone and current clock.
 */
package cybevia.com.until;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Sunday comes first because Calendar.DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so index
     * DAY_OF_WEEK-1 picks the name. For example, WEDNESDAY (4) gives index 3, "周三".
     */
    static String[] dayNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六", };
    //long转换为Date
    public static Date longToDate(long lo){
        return new Date(lo);
    }
    //date转换为long
    public static long dateTolong(Date date){

        return date.getTime();
    }
    //string转换为date
    public static Date stringToDate(String str) throws ParseException {
        // Parses in the default time zone with a new formatter on each call. SimpleDateFormat is
        // lenient by default, so an out-of-range field such as month 13 rolls into the next year
        // instead of failing. ParseException comes only when the text cannot be read from its
        // start.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
    }
    //date转换为string
    public static String dateToString(Date data){
        // Writes the same pattern stringToDate reads, so a value survives a round trip to the
        // second; milliseconds are dropped.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(data);
    }

    //date转换为string(只保留年月日)
    public static String dateToStringNoTime(Date data){
        return new SimpleDateFormat("yyyy-MM-dd").format(data);
    }


    //获取聊天时间显示
    //今天：一小时内返回“N分钟前”，否则返回“N小时前”
    //同月的昨天：“昨天 ”
    //同月2至6天前且在同一周内（非周日）：“周三”
    //今年的其他时间：“6月8日”
    //往年的时间：“2018年4月29日”
    public static String getChatTime(long timesamp) {

        String result;
        // Both calendars use the default time zone, so the checks below compare local calendar
        // fields rather than elapsed time.
        Calendar todayCalendar = Calendar.getInstance();
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(timesamp);
        otherCalendar.get(Calendar.HOUR_OF_DAY);

        String timeFormat = "M月d日";
        String yearTimeFormat = "yyyy年M月d日";
        boolean thisYear = (todayCalendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR));
        if (thisYear) {
                // A different month in the same year always gives "M月d日", even when only one day
                // has passed. For example, a timestamp on the 28th of last month, checked on the
                // 1st, shows its date instead of "昨天".
                if (todayCalendar.get(Calendar.MONTH)==otherCalendar.get(Calendar.MONTH)) {

                    // Switches on the difference in day-of-month. A difference of 7 or more, or a
                    // negative one for a later day, falls to default.
                    switch (todayCalendar.get(Calendar.DAY_OF_MONTH)-otherCalendar.get(Calendar.DAY_OF_MONTH)){
                        case 0://今天
                        {
                            // Whole hours by integer division. For example, 95 minutes is
                            // 5,700,000 ms, and 5,700,000 / 3,600,000 = 1, giving "1小时前". Anything
                            // under an hour yields 0 and drops to minutes.
                            int hourOfMinute=(int)((todayCalendar.getTimeInMillis()-otherCalendar.getTimeInMillis())/(60*60 * 1000));
                            if(hourOfMinute==0){
                                // Whole minutes, so 40 minutes ago gives "40分钟前" and 30 seconds
                                // ago gives "0分钟前".
                                hourOfMinute=(int)((todayCalendar.getTimeInMillis()-otherCalendar.getTimeInMillis())/(60 * 1000));
                                result=String.format("%d分钟前", hourOfMinute);
                            }else {
                                result=String.format("%d小时前", hourOfMinute);
                            }

                        }
                        break;

                        case 1://昨天
                        result = "昨天 ";
                        break;
                        case 6:
                        case 5:
                        case 4:
                        case 3:
                        case 2://两天前
                            // WEEK_OF_MONTH depends on the locale's first day of the week, so
                            // whether two dates share a week can vary by device. For example, a
                            // Wednesday two days before a Friday in the same week shows "周三".
                            if(otherCalendar.get(Calendar.WEEK_OF_MONTH)==todayCalendar.get(Calendar.WEEK_OF_MONTH)){
                                // A Sunday 2 to 6 days back gets the date instead of "周日".
                                if(otherCalendar.get(Calendar.DAY_OF_WEEK)!=Calendar.SUNDAY)
                                {
                                    result=dayNames[otherCalendar.get(Calendar.DAY_OF_WEEK)-1];
                                }else {
                                    result=getTime(timesamp,timeFormat);
                                }


                            }else {
                                result = getTime(timesamp,timeFormat);
                            }
                            break;
                        default:
                            result = getTime(timesamp,timeFormat);
                            break;

                    }
                } else {
                    result = getTime(timesamp, timeFormat);
                }
        } else {
            result = getYearTime(timesamp, yearTimeFormat);
        }
        return result;
    }

    /**
     * Formats the instant with any pattern in the default time zone; getYearTime below behaves the
     * same way and differs only in its parameter name.
     */
    public static String getTime(long timesamp, String timeFormat) {
        SimpleDateFormat sfd = new SimpleDateFormat(timeFormat);
        return sfd.format(new Date(timesamp));
    }

    public static String getYearTime(long timesamp, String yearTimeFormat) {
        SimpleDateFormat sfd = new SimpleDateFormat(yearTimeFormat);
        return sfd.format(new Date(timesamp));
    }

    //通过生日判断星座："2010-01-06"
    public static String getConstellationOfYMD(String strBirthday){
        // TextUtils.isEmpty is true for both null and "", and either one returns null.
        if(TextUtils.isEmpty(strBirthday)){
            return null;
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = df.parse(strBirthday);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH is zero-based, so 1 is added to get months 1 to 12.
            int month = (calendar.get(Calendar.MONTH) + 1);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Packs month and day into one number. For example, 01-06 gives 1*100+6 = 106, which
            // falls in 101–119, "魔羯座".
            int num = month * 100 + day;
            // The ranges cover every month-day from 101 to 1231 without gaps or overlaps, and 229
            // lands in 219–320.
            if (num >= 321 && num <= 419) {
                return "白羊座";
            } else if (num >= 420 && num <= 520) {
                return "金牛座";
            } else if (num >= 521 && num <= 621) {
                return "双子座";
            } else if (num >= 622 && num <= 722) {
                return "巨蟹座";
            } else if (num >= 723 && num <= 822) {
                return "狮子座";
            } else if (num >= 823 && num <= 922) {
                return "处女座";
            } else if (num >= 923 && num <= 1023) {
                return "天秤座";
            } else if (num >= 1024 && num <= 1122) {
                return "天蝎座";
            } else if (num >= 1123 && num <= 1221) {
                return "射手座";
            } else if ((num >= 1222 && num <= 1231) || (num >= 101 && num <= 119)) {
                return "魔羯座";
            } else if (num >= 120 && num <= 218) {
                return "水瓶座";
            } else if (num >= 219 && num <= 320) {
                return "双鱼座";
            }
        } catch (ParseException e) {
        }
        // Reached only when parsing fails, since every parsed date matches one range above.
        return null;
    }


    //通过生日判断星座："01-06"
    public static String getConstellationOfMD(String strBirthday) throws ParseException {
        if(TextUtils.isEmpty(strBirthday)){
            return null;
        }
        // With no year in the pattern, the parsed year defaults to 1970, which is not a leap year.
        // Lenient parsing turns "02-29" into March 1 (301), which still falls in "双鱼座".
        DateFormat df = new SimpleDateFormat("MM-dd");
        try {
            Date date = df.parse(strBirthday);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = (calendar.get(Calendar.MONTH) + 1);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int num = month * 100 + day;
            if (num >= 321 && num <= 419) {
                return "白羊座";
            } else if (num >= 420 && num <= 520) {
                return "金牛座";
            } else if (num >= 521 && num <= 621) {
                return "双子座";
            } else if (num >= 622 && num <= 722) {
                return "巨蟹座";
            } else if (num >= 723 && num <= 822) {
                return "狮子座";
            } else if (num >= 823 && num <= 922) {
                return "处女座";
            } else if (num >= 923 && num <= 1023) {
                return "天秤座";
            } else if (num >= 1024 && num <= 1122) {
                return "天蝎座";
            } else if (num >= 1123 && num <= 1221) {
                return "射手座";
            } else if ((num >= 1222 && num <= 1231) || (num >= 101 && num <= 119)) {
                return "魔羯座";
            } else if (num >= 120 && num <= 218) {
                return "水瓶座";
            } else if (num >= 219 && num <= 320) {
                return "双鱼座";
            }
        } catch (ParseException e) {
        }
        return null;
    }




    //截取日期字符串的年月日部分
    public static String getYMDOfString(String dateOfString){
        if(TextUtils.isEmpty(dateOfString)){
            return null;
        }
        // Strings of 10 characters or fewer come back unchanged. Longer ones keep their first 10,
        // so a "yyyy-MM-dd HH:mm:ss" value becomes its "yyyy-MM-dd" part. No parsing checks that
        // the prefix is a date.
        if(dateOfString.length()<11){
            return dateOfString;
        }else {
            return dateOfString.substring(0,10);
        }

    }

    //通过生日计算年龄
    public static String getAge(String strBirthday){
        if(TextUtils.isEmpty(strBirthday)){
            return null;
        }
        try {
            Date birthDay =new SimpleDateFormat("yyyy-MM-dd").parse(strBirthday);
            Calendar cal = Calendar.getInstance();

            // A birthday later than now gives null. A birthday of today parses to midnight, so it
            // is not after now and gives age 0.
            if (cal.getTime().before(birthDay)) {
                return null;
            }

            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH);
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

            cal.setTime(birthDay);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH);
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

            // Starts from the difference in years, then takes one away if this year's birthday has
            // not come yet. For example, a 06-15 birthday checked on 06-14 of a year 24 later
            // gives 24-1 = 23. Months are compared zero-based on both sides, so no +1 is needed.
            int age = yearNow - yearBirth;

            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
            return String.valueOf(age);
        } catch (ParseException e) {
            return null;
        }
    }
}
