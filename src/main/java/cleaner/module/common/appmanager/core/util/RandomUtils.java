package cleaner.module.common.appmanager.core.util;

import java.util.Random;

/**
 * Random numbers for display values.
 */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** A random whole number from min to max, both included. */
    public static int getRandomNumber(int min, int max) {
        // Equal bounds always give min. If max is below min, nextInt throws
        // IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
