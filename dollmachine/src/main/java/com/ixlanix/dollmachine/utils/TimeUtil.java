/*
 * Turns a yyyy-MM-dd HH:mm:ss timestamp into a Chinese elapsed-time label, and pads numbers to two
 * digits.
 */
package com.ixlanix.dollmachine.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * 计算日期的差值
     *
     * @param str yyyy-MM-dd HH:mm:ss
     * @return 距今的时长，如 "1时2分3秒前"；无法计算时原样返回
     */
    public static String getInterval(String str) {
        // Only 19-character input is parsed. Any other length returns the input unchanged. If
        // parsing fails, d1 is null, and the exception from d1.getTime() is caught below, which
        // also returns str.
        if (str.length() == 19) {
            try {
                //创建日期格式规则
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //定义转化位置
                ParsePosition pos = new ParsePosition(0);
                //格式转化
                Date d1 = sd.parse(str, pos);
                //获取当前时间
                Date date = new Date();
                // 得到当前时间与输入时间的毫秒差值
                long time = date.getTime() - d1.getTime();
                //毫秒差计算成秒数
                time = time / 1000;
                // Example: 3723 seconds gives hour 1, min 2 and sec 3, so the label reads 1时2分3秒前;
                // whole days are folded into the hour count.
                long hour = time / 3600;
                long min = (time % 3600) / 60;
                long sec = (time % 3600) % 60;
                String newStr = "";
                if (hour > 0) {
                    newStr = hour + "时" + min + "分" + sec + "秒前";
                } else {
                    if (min > 0) {
                        newStr = min + "分钟" + sec + "秒前";
                    } else {
                        newStr = sec + "秒前";
                    }
                }
                return newStr;
            } catch (Exception e) {
                return str;
            }
        }
        return str;
    }
    public static String to2Str(long i){
        // Pads 0 to 9 with a leading zero, so 5 becomes 05 and 12 stays 12.
        return i>9?""+i:"0"+i;
    }
}
