package myutility.numerical;

/**
 * This class solves the change problem. Given denominations of coins, the
 * fewest number of coins that change a given amount of money.
 */
public class ChangeProblem {
    int amountMoney;
    int[] numberInEachDenomination;
    int[] denominationValue;

    /**
     * Test the change problem:<br>
     * Given coins of properties: number of "7" = a, number of "3" = b, number
     * of "1" =c<br>
     * The best number of coins that could change 77 dollars
     */
    public static void main(String args[]) {
        System.out.print("starting... ");
        ChangeProblem ChangeProblem1 = new ChangeProblem();
        int[] c = { 7, 3, 1 };
        System.out.print("best num coins "
                + String.valueOf(ChangeProblem1.recursiveChange(77, c)));
    }

    /***
     * Optimal substructure:<br>
     * Let M be the earlier amount that we want to change, and
     * let c = (C1, C2,. . . ,Cd) be the denominations of the various coins that we can use.
     * Let M0 = M - Ck be the amount we have left after changing amount M, using coins of denominations c. bestNumcoins(new M0)= 1+ bestchange(M0).
     * So from the set of denominations C1, C2,. . . ,Cd, we will try going over them one by one to change M0.
     * Call this function by calling the function recursiveChange(int M, int[]
     * c)
     * where M is earlier amount that we want to change, and c = (C1,
     * C2,. . . ,Cd) is the denominations of the various coins that we can use.
     *
     */
    public int recursiveChange(int M, int[] c) {
        // Zero money needs zero coins. M never goes negative because a coin is tried only when it
        // fits.
        if (M == 0)
            return 0;
        // Starts at Integer.MAX_VALUE, meaning the amount cannot be made. It drops only when a
        // fitting coin gives fewer, e.g. 77 with {7, 3, 1} gives 11.
        int bestNumCoins = Integer.MAX_VALUE;
        for (int i = 0; i < c.length; i++) {
            if (M >= c[i]) {
                // Nothing is cached, so every remainder is solved again. The number of calls grows
                // exponentially with M.
                int numCoins = recursiveChange(M - c[i], c);
                if (numCoins != Integer.MAX_VALUE && numCoins + 1 < bestNumCoins)
                    bestNumCoins = numCoins + 1;
            }
        }
        return bestNumCoins;
    }

}
