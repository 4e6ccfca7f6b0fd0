package app.util2

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import time.TimeSource

class DayStamp  {
    var timeMillis: Long = 0
    companion object {
        fun createToday(): DayStamp {
            val stamp = DayStamp()
            val calendar: Calendar = Calendar.getInstance()
            val systemNowDate = TimeSource.instance.now()
            // Shifts "now" forward by the local zone offset before the calendar is switched to UTC.
            // For example, at UTC+2 a 01:00 local time becomes 01:00 of the same UTC day.
            val noLocalDiffInMS: Long = systemNowDate.time + Calendar.getInstance().timeZone.getOffset(systemNowDate.time)

            calendar.time = Date(noLocalDiffInMS)
            // The time zone is set before the fields are zeroed, so the truncation to midnight
            // happens in UTC.
            calendar.timeZone = TimeZone.getTimeZone("UTC")
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            stamp.timeMillis = calendar.timeInMillis
            return stamp
        }
    }
}
