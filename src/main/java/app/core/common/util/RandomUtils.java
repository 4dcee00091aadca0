package app.core.common.util;

import java.util.Random;

public class RandomUtils {
    private static final Random random = new Random();

    /**
     * A whole number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        // For example, 3 to 5 gives 3 + nextInt(3). max must be at least min, since nextInt
        // rejects a bound below 1.
        return min + random.nextInt(max - min + 1);
    }
}
