/*
 * Stand-in for the maker's nescer library: number, age and NIT helpers.
 */
package nescer.tools.utl;

import java.util.Calendar;
import java.util.Date;

public class NsrTools {

    /**
     * Returns 0 for null or non-numeric text.
     */
    public static Integer convertInteger(String value) {
        return isInteger(value) ? Integer.valueOf(value.trim()) : 0;
    }

    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Whole years from the date up to today.
     */
    public static int getAge(Date date) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * A Guatemalan NIT: digits, an optional hyphen and a check digit 0-9 or K (modulo 11, weights
     * from 2 upwards from the right).
     */
    public static boolean isValidNit(String nit) {
        String value = nit.replace("-", "");
        if (!value.matches("[0-9]+[0-9K]")) {
            return false;
        }
        int total = 0;
        int weight = 2;
        for (int i = value.length() - 2; i >= 0; i--) {
            total += (value.charAt(i) - '0') * weight++;
        }
        int check = (11 - total % 11) % 11;
        char expected = check == 10 ? 'K' : (char) ('0' + check);
        return value.charAt(value.length() - 1) == expected;
    }
}
