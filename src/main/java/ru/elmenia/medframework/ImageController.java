/*
 * Maps display data to drawable resource ids: the first character of a string to a letter image,
 * and a date's weekday to a weekday image. Unmatched input gets a fallback, and the class keeps no
 * state.
 */
package ru.elmenia.medframework;

import java.util.Calendar;
import java.util.Date;

public class ImageController {

    /**
     * Only the first character is checked, against Cyrillic capitals and case-sensitively.
     * Example: "Петров" gives letter_rus_p, while "петров", "" or "123" give nullValue.
     */
    public int getLetterImage(String letter, int nullValue) {
        if (!letter.isEmpty()) {
            switch(letter.charAt(0)) {
                case 'А' :
                    return R.drawable.letter_rus_a;
                case 'Б' :
                    return R.drawable.letter_rus_b;
                case 'В' :
                    return R.drawable.letter_rus_v;
                case 'Г' :
                    return R.drawable.letter_rus_g;
                case 'Д' :
                    return R.drawable.letter_rus_d;
                case 'Е' :
                    return R.drawable.letter_rus_e;
                case 'Ж' :
                    return R.drawable.letter_rus_zh;
                case 'З' :
                    return R.drawable.letter_rus_z;
                case 'И' :
                    return R.drawable.letter_rus_i;
                case 'К' :
                    return R.drawable.letter_rus_k;
                case 'Л' :
                    return R.drawable.letter_rus_l;
                case 'М' :
                    return R.drawable.letter_rus_m;
                case 'Н' :
                    return R.drawable.letter_rus_n;
                case 'О' :
                    return R.drawable.letter_rus_o;
                case 'П' :
                    return R.drawable.letter_rus_p;
                case 'Р' :
                    return R.drawable.letter_rus_r;
                case 'С' :
                    return R.drawable.letter_rus_s;
                case 'Т' :
                    return R.drawable.letter_rus_t;
                case 'У' :
                    return R.drawable.letter_rus_u;
                case 'Ф' :
                    return R.drawable.letter_rus_f;
                case 'Х' :
                    return R.drawable.letter_rus_h;
                case 'Ц' :
                    return R.drawable.letter_rus_c;
                case 'Ч' :
                    return R.drawable.letter_rus_ch;
                case 'Ш' :
                    return R.drawable.letter_rus_sh;
                case 'Щ' :
                    return R.drawable.letter_rus_sh;
                case 'Ю' :
                    return R.drawable.letter_rus_yu;
                case 'Я' :
                    return R.drawable.letter_rus_ya;
                case 'Э' :
                    return R.drawable.letter_rus_je;
                default:
                    return nullValue;
            }
        }
        return nullValue;
    }

    /**
     * The caller's calendar is changed by setTime, and its time zone decides the weekday. A null
     * date returns the placeholder without touching the calendar.
     */
    public int getWeekDayImage(Date scheduleDate, Calendar calendar) {
        if (scheduleDate != null) {
            calendar.setTime(scheduleDate);
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    return R.drawable.weekday_monday;
                case Calendar.TUESDAY:
                    return R.drawable.weekday_tuesday;
                case Calendar.WEDNESDAY:
                    return R.drawable.weekday_wednesday;
                case Calendar.THURSDAY:
                    return R.drawable.weekday_thursday;
                case Calendar.FRIDAY:
                    return R.drawable.weekday_friday;
                case Calendar.SATURDAY:
                    return R.drawable.weekday_saturday;
                case Calendar.SUNDAY:
                    return R.drawable.weekday_sunday;
            }
        }
        // All seven DAY_OF_WEEK values are handled above, so this is reached only for a null date.
        return R.drawable.schedule_placeholder;
    }
}
