// Stand-in for the game (Minecraft 1.20.1, Util): the clock is the stand-in game's own and moves only as
// the game lets time pass, so a run reads the same every time.
package net.minecraft;

public class Util {
    private static long millis;

    /** getMillis: monotonic milliseconds. */
    public static long m_137550_() {
        return millis;
    }

    public static void advance(long ms) {
        millis += ms;
    }
}
