/*
 * Parses, formats, shifts and compares date-time strings with SimpleDateFormat in the default time
 * zone. Methods that parse a string catch the parse failure, print the stack trace and return
 * "ERROR", null or RETURN_COMPARE_TYPE.ERROR instead of throwing. getDayOfNowWeek asks
 * getDateDayToWEEKTYPE for the weekday of its input, then moves by whole days to the requested
 * weekday of the same Sunday-first week. Every call builds its own formatter and Calendar, so no
 * state is shared between calls.
 */
package com.altavo.utils.Library;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimesUtils {
    /**
     * Result of dateCompare, read as DATE01 relative to DATE02; ERROR means at least one string
     * failed to parse.
     */
    public enum RETURN_COMPARE_TYPE { ERROR, SAME, LARGE_THAN_DATE02, SMALL_THAN_DATE02 }
    /**
     * Declared in Monday-first order, but getDayOfNowWeek treats Sunday as the first day of the
     * week.
     */
    public enum WEEK_TYPE { MONDAY, TRUEDAY,WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY }

    public static String getDayOfNowWeek(String TIME, WEEK_TYPE mWEEK_TYPE){
        // If TIME does not parse, this is null and ERROR is returned.
        WEEK_TYPE currentWeekType = getDateDayToWEEKTYPE(TIME,"yyyy-MM-dd HH:mm:ss");
        if(currentWeekType == null) return "ERROR";

        // Zero when the requested weekday is TIME's own weekday, giving TIME's own date.
        int moveDaySt = 0;

        // Offset in days from TIME to the requested weekday within a Sunday-to-Saturday week; Sunday
        // is the first day, so from Wednesday Sunday is -3 and Friday is +2.
        switch (currentWeekType) {
            case MONDAY:
                switch (mWEEK_TYPE) {
                    // From Monday the week's Sunday is the day before, so SUNDAY is -1 while
                    // SATURDAY is +5.
                    case MONDAY: moveDaySt = 0; break;case TRUEDAY: moveDaySt = 1; break;case WEDNESDAY: moveDaySt = 2; break;case THURSDAY: moveDaySt = 3; break;case FRIDAY: moveDaySt = 4; break;case SATURDAY: moveDaySt = 5; break;case SUNDAY: moveDaySt = -1; break;
                    default: break;
                }

                break;case TRUEDAY:
                switch (mWEEK_TYPE) {
                    case MONDAY:  moveDaySt = -1;break;case TRUEDAY: moveDaySt = 0;break;case WEDNESDAY: moveDaySt = 1;break;case THURSDAY: moveDaySt = 2;break;case FRIDAY: moveDaySt = 3;break;case SATURDAY: moveDaySt = 4;break;case SUNDAY: moveDaySt = -2;break;
                    default: break;
                }
                break;case WEDNESDAY:
                switch (mWEEK_TYPE) {
                    case MONDAY: moveDaySt = -2;break;case TRUEDAY: moveDaySt = -1;break;case WEDNESDAY: moveDaySt = 0;break;case THURSDAY: moveDaySt = 1;break;case FRIDAY: moveDaySt = 2;break;case SATURDAY: moveDaySt = 3;break;case SUNDAY: moveDaySt = -3;break;
                    default: break;
                }
                break;case THURSDAY:
                switch (mWEEK_TYPE) {
                    case MONDAY: moveDaySt = -3;break;case TRUEDAY: moveDaySt = -2;break;case WEDNESDAY: moveDaySt = -1;break;case THURSDAY: moveDaySt = 0;break;case FRIDAY: moveDaySt = 1;break;case SATURDAY: moveDaySt = 2;break;case SUNDAY: moveDaySt = -4;break;
                    default: break;
                }
                break;case FRIDAY:
                switch (mWEEK_TYPE) {
                    case MONDAY: moveDaySt = -4;break;case TRUEDAY: moveDaySt = -3;break;case WEDNESDAY: moveDaySt = -2;break;case THURSDAY: moveDaySt = -1;break;case FRIDAY: moveDaySt = 0;break;case SATURDAY: moveDaySt = 1;break;case SUNDAY: moveDaySt = -5;break;
                    default: break;
                }
                break;case SATURDAY:
                switch (mWEEK_TYPE) {
                    case MONDAY: moveDaySt = -5;break;case TRUEDAY: moveDaySt = -4;break;case WEDNESDAY: moveDaySt = -3;break;case THURSDAY: moveDaySt = -2;break;case FRIDAY: moveDaySt = -1;break;case SATURDAY: moveDaySt = 0;break;case SUNDAY: moveDaySt = -6;break;
                    default: break;
                }
                break;case SUNDAY:
                switch (mWEEK_TYPE) {
                    // From Sunday every other day lies ahead, from +1 for Monday to +6 for
                    // Saturday.
                    case MONDAY: moveDaySt = 1;break;case TRUEDAY: moveDaySt = 2;break;case WEDNESDAY: moveDaySt = 3;break;case THURSDAY: moveDaySt = 4;break;case FRIDAY: moveDaySt = 5;break;case SATURDAY: moveDaySt = 6;break;case SUNDAY: moveDaySt = 0;break;
                    default: break;
                }
                break;
            default: break;
        }
        String detailTime = "";
        // Earlier days get the start of the day and the same or later days its last second, so
        // from a Wednesday SUNDAY gives that Sunday 00:00:00 and SATURDAY that Saturday 23:59:59;
        // SUNDAY asked on a Sunday gives 23:59:59 of that day.
        if(moveDaySt < 0) detailTime = " 00:00:00"; else detailTime = " 23:59:59";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date day = null;
        try {
            // TIME is parsed again here because getDateDayToWEEKTYPE returned only its weekday.
            day = format.parse(TIME);
        } catch (ParseException e) {
            e.printStackTrace();
            return "ERROR";
        }
        // Shifts by moveDaySt × 86,400,000 ms; the int product stays within ±518,400,000 for six
        // days. Only the yyyy-MM-dd part is kept, so TIME's clock time is replaced by detailTime.
        Date afterweek = new Date( day.getTime() + ( (1000 * 60 * 60 * 24) * moveDaySt) );
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(afterweek) + detailTime;
    }
    /* 현재 날짜 문자열 형태에서 일주일을 더해주는 함수 */
    public static String getCurrentPositionToAfterWeek(String TIME){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date day = null;
        try {
            day = format.parse(TIME);
        } catch (ParseException e) {
            e.printStackTrace();
            return "ERROR";
        }
        // Adds 7 × 86,400,000 = 604,800,000 ms, which still fits in int, then keeps only the date
        // and ends it at the last second.
        Date afterweek = new Date( day.getTime() + (1000 * 60 * 60 * 24 * 7) );
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(afterweek) + " 23:59:59";
    }
    /* 내일 자정 시간 추출 */
    public static String getTomorrowMidNightTime(){
        Date today = new Date();
        // Now plus 24 hours, printed as a date with 00:00:00, which is the start of the next
        // calendar day in the default time zone.
        Date tomorrow = new Date( today.getTime() + (1000 * 60 * 60 * 24) );
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(tomorrow) + " 00:00:00";
    }
    /* 롱형태시간을 문자열시간으로 변경 */
    public static String changeLongTimeToString(Long time, String format){
        // time is unboxed, so a null Long throws; the pattern decides which fields appear in the
        // text.
        SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
        String date = simpleFormat.format(new Date(time));
        return date;
    }
    /* 롱형태시간을 Date형태시간으로 변경 */
    public static Date changeLongTimeToDate(Long time, String format){
        Date date = null;
        try {
            SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
            // Formatting and reparsing with the same pattern cuts the date down to the fields the
            // pattern holds, so "yyyy-MM-dd" turns a timestamp into midnight of its day; any
            // failure returns null.
            String day = simpleFormat.format(new Date(time));
            date = simpleFormat.parse(day);
        }catch (Exception e){
            e.printStackTrace();
        }
        return date;
    }
    /* 현재 시간 */
    public static String currentTime(String PATTERN){
        Calendar calendar = Calendar.getInstance();
        // The pattern is applied to the current moment, so "HH:mm" yields only hour and minute.
        SimpleDateFormat dateFormat = new SimpleDateFormat(PATTERN);
        return dateFormat.format(calendar.getTime());
    }
    /* 시간 패턴 날짜형태로 변경 */
    public static String changePatternString(String TIME, String CHANGE_PATTERN){
        // One formatter both parses and prints, so TIME must already be written in CHANGE_PATTERN;
        // the result is TIME reprinted in that pattern, and any text after the part the pattern
        // matches is dropped.
        SimpleDateFormat format  = new SimpleDateFormat(CHANGE_PATTERN);
        String result = "";
        try
        {
            Date day = format.parse(TIME);
            result = format.format(day);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            result = "ERROR";
        }
        return result;
    }
    /* 날짜 비교 함수 */
    public static RETURN_COMPARE_TYPE dateCompare(String DATE01, String PATTERN01, String DATE02, String PATTERN02){
        RETURN_COMPARE_TYPE result;
        SimpleDateFormat format01 = new SimpleDateFormat(PATTERN01);
        SimpleDateFormat format02 = new SimpleDateFormat(PATTERN02);
        Date day01 = null;
        Date day02 = null;

        // If DATE01 fails, day02 is never parsed and stays null too; either null becomes ERROR
        // below.
        try {
            day01 = format01.parse(DATE01);
            day02 = format02.parse(DATE02);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if( (day01 != null) && (day02 != null) ){
            // Compares instants, not strings, so the patterns may differ: a date parsed with
            // "yyyy-MM-dd" is midnight and so SMALL_THAN_DATE02 against a later time on the same
            // day.
            int compare = day01.compareTo(day02);
            if(compare > 0) result = RETURN_COMPARE_TYPE.LARGE_THAN_DATE02;
            else if (compare < 0) result = RETURN_COMPARE_TYPE.SMALL_THAN_DATE02;
            else result = RETURN_COMPARE_TYPE.SAME;
        } else {
            result = RETURN_COMPARE_TYPE.ERROR;
        }
        return result;
    }
    /* 날짜에 따른 한글 요일 타입 반환 함수 */
    public static String getDateDayToString(String date, String dateType) {

        String day = "";

        try{

            SimpleDateFormat dateFormat = new SimpleDateFormat(dateType);
            Date nDate = dateFormat.parse(date);

            Calendar cal = Calendar.getInstance() ;
            cal.setTime(nDate);

            // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), and each value
            // maps to a one-character weekday name.
            int dayNum = cal.get(Calendar.DAY_OF_WEEK);

            switch (dayNum) {
                case Calendar.SUNDAY:
                    day = "일";
                    break ;
                case Calendar.MONDAY:
                    day = "월";
                    break ;
                case Calendar.TUESDAY:
                    day = "화";
                    break ;
                case Calendar.WEDNESDAY:
                    day = "수";
                    break ;
                case Calendar.THURSDAY:
                    day = "목";
                    break ;
                case Calendar.FRIDAY:
                    day = "금";
                    break ;
                case Calendar.SATURDAY:
                    day = "토";
                    break ;
            }
        }catch(Exception e){
            e.printStackTrace();
            day = "ERROR";
        }
        return day;

    }

    /**
     * Same parse and DAY_OF_WEEK lookup as getDateDayToString, but returns the enum constant; any
     * failure returns null, which getDayOfNowWeek checks for.
     */
    public static WEEK_TYPE getDateDayToWEEKTYPE(String date, String dateType) {

        WEEK_TYPE type = null;

        try{

            SimpleDateFormat dateFormat = new SimpleDateFormat(dateType);
            Date nDate = dateFormat.parse(date);

            Calendar cal = Calendar.getInstance() ;
            cal.setTime(nDate);

            int dayNum = cal.get(Calendar.DAY_OF_WEEK);

            switch (dayNum) {
                case Calendar.SUNDAY: type = WEEK_TYPE.SUNDAY; break;
                case Calendar.MONDAY: type = WEEK_TYPE.MONDAY; break;
                // Calendar.TUESDAY maps to the enum constant TRUEDAY.
                case Calendar.TUESDAY: type = WEEK_TYPE.TRUEDAY; break;
                case Calendar.WEDNESDAY: type = WEEK_TYPE.WEDNESDAY; break;
                case Calendar.THURSDAY: type = WEEK_TYPE.THURSDAY; break;
                case Calendar.FRIDAY: type = WEEK_TYPE.FRIDAY; break;
                case Calendar.SATURDAY: type = WEEK_TYPE.SATURDAY; break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return type;

    }


}
