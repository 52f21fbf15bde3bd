// Stand-in of the host's LWJGL 2 input/GL: mouse position (display pixels, origin bottom-left), buttons, wheel and events the host sets.
package org.lwjgl.input;

import java.util.ArrayDeque;

public class Mouse {
    private static int x, y, dWheel;
    private static final boolean[] buttons = new boolean[8];
    /** Events: button (-1 none), pressed (1/0), x, y, wheel. */
    private static final ArrayDeque<int[]> events = new ArrayDeque<int[]>();
    private static int[] event = { -1, 0, 0, 0, 0 };

    public static int getX() { return x; }

    public static int getY() { return y; }

    public static boolean isButtonDown(int button) { return button >= 0 && button < buttons.length && buttons[button]; }

    /** Wheel movement since the last call. */
    public static int getDWheel() {
        int d = dWheel;
        dWheel = 0;
        return d;
    }

    public static boolean next() {
        int[] e = events.poll();
        if (e == null) return false;
        event = e;
        return true;
    }

    public static int getEventButton() { return event[0]; }

    public static boolean getEventButtonState() { return event[1] != 0; }

    public static int getEventX() { return event[2]; }

    public static int getEventY() { return event[3]; }

    // ---- host hooks ----

    /** Moves the mouse (display pixels, origin bottom-left); queues a move event while a button is held (drag). */
    public static void hostMove(int newX, int newY) {
        x = newX;
        y = newY;
        // Unlike LWJGL, which queues an event for every move, this stub queues one only while a
        // button is held.
        for (boolean b : buttons) if (b) { events.add(new int[] { -1, 0, x, y, 0 }); break; }
    }

    /** Presses or releases a button at the current position: held state plus an event. */
    public static void hostButton(int button, boolean pressed) {
        buttons[button] = pressed;
        events.add(new int[] { button, pressed ? 1 : 0, x, y, 0 });
    }

    /** Turns the wheel: getDWheel reports it once, and an event carries it. */
    public static void hostWheel(int amount) {
        dWheel += amount;
        events.add(new int[] { -1, 0, x, y, amount });
    }

    public static void releaseAll() {
        for (int i = 0; i < buttons.length; i++) buttons[i] = false;
    }

    public static void clearEvents() { events.clear(); }
}
