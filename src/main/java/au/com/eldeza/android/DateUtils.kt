package au.com.eldeza.android

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Each formatter uses the default locale, the default time zone and a 24-hour HH clock. A new
 * SimpleDateFormat is built per call.
 */
object DateUtils {

    /**
     * Created on first access and never updated, so getDayOfWeek reports the day of that first
     * access.
     */
    private val calendar: Calendar by lazy {
        Calendar.getInstance()
    }

    //星期日 => 1
    //星期一 => 2
    //星期二 => 3
    //星期三 => 4
    //星期四 => 5
    //星期五 => 6
    //星期六 => 7
    fun getDayOfWeek(): Int = calendar[Calendar.DAY_OF_WEEK]

    /**
     * 格式化 时间
     */
    fun formatDate(time: Long): String {
        // 每个月几号 d
        // 星期几 E
        // 月份  M
        return SimpleDateFormat("yyyy-MM-dd").format(Date(time))
    }

    /**
     * 格式化 时间
     */
    fun formatDateTime(time: Long): String {
        // 每个月几号 d
        // 星期几 E
        // 月份  M
        // 小时 H
        // 分钟 m
        return SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(time))
    }

    /**
     * 格式化 时间
     */
    fun formatDateTimeSeconds(time: Long): String {
        // 每个月几号 d
        // 星期几 E
        // 月份  M
        // 小时 H
        // 分钟 m
        // 秒数 s
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time))
    }

    /**
     * 格式化 时间
     */
    fun formatTime(time: Long): String {
        // 小时 H
        // 分钟 m
        return SimpleDateFormat("HH:mm").format(time)
    }

}
