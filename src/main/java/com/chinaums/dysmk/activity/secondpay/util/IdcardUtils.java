package com.chinaums.dysmk.activity.secondpay.util;

/**
 * Checks of mainland identity card numbers: 18 digits (last may be X) with the ISO 7064 check
 * digit, or the old 15-digit form.
 */
public class IdcardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String card = idCard.trim();
        if (card.matches("^\\d{15}$")) {
            return true;
        }
        if (!card.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(card.charAt(17)) == CHECK[sum % 11];
    }
}
