// Stand-in of the host's LWJGL 2 input/GL: keyboard with LWJGL 2 key codes, held keys and an event queue the host fills.
package org.lwjgl.input;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Arrays;

public class Keyboard {
    public static final int KEY_NONE = 0, KEY_ESCAPE = 1, KEY_1 = 2, KEY_2 = 3, KEY_3 = 4, KEY_4 = 5, KEY_5 = 6,
            KEY_6 = 7, KEY_7 = 8, KEY_8 = 9, KEY_9 = 10, KEY_0 = 11, KEY_MINUS = 12, KEY_EQUALS = 13, KEY_BACK = 14,
            KEY_TAB = 15, KEY_Q = 16, KEY_W = 17, KEY_E = 18, KEY_R = 19, KEY_T = 20, KEY_Y = 21, KEY_U = 22,
            KEY_I = 23, KEY_O = 24, KEY_P = 25, KEY_LBRACKET = 26, KEY_RBRACKET = 27, KEY_RETURN = 28,
            KEY_LCONTROL = 29, KEY_A = 30, KEY_S = 31, KEY_D = 32, KEY_F = 33, KEY_G = 34, KEY_H = 35, KEY_J = 36,
            KEY_K = 37, KEY_L = 38, KEY_SEMICOLON = 39, KEY_APOSTROPHE = 40, KEY_GRAVE = 41, KEY_LSHIFT = 42,
            KEY_BACKSLASH = 43, KEY_Z = 44, KEY_X = 45, KEY_C = 46, KEY_V = 47, KEY_B = 48, KEY_N = 49, KEY_M = 50,
            KEY_COMMA = 51, KEY_PERIOD = 52, KEY_SLASH = 53, KEY_RSHIFT = 54, KEY_MULTIPLY = 55, KEY_LMENU = 56,
            KEY_SPACE = 57, KEY_CAPITAL = 58, KEY_F1 = 59, KEY_F2 = 60, KEY_F3 = 61, KEY_F4 = 62, KEY_F5 = 63,
            KEY_F6 = 64, KEY_F7 = 65, KEY_F8 = 66, KEY_F9 = 67, KEY_F10 = 68, KEY_NUMLOCK = 69, KEY_SCROLL = 70,
            KEY_NUMPAD7 = 71, KEY_NUMPAD8 = 72, KEY_NUMPAD9 = 73, KEY_SUBTRACT = 74, KEY_NUMPAD4 = 75,
            KEY_NUMPAD5 = 76, KEY_NUMPAD6 = 77, KEY_ADD = 78, KEY_NUMPAD1 = 79, KEY_NUMPAD2 = 80, KEY_NUMPAD3 = 81,
            KEY_NUMPAD0 = 82, KEY_DECIMAL = 83, KEY_F11 = 87, KEY_F12 = 88, KEY_NUMPADENTER = 156,
            KEY_RCONTROL = 157, KEY_DIVIDE = 181, KEY_RMENU = 184, KEY_PAUSE = 197, KEY_HOME = 199, KEY_UP = 200,
            KEY_PRIOR = 201, KEY_LEFT = 203, KEY_RIGHT = 205, KEY_END = 207, KEY_DOWN = 208, KEY_NEXT = 209,
            KEY_INSERT = 210, KEY_DELETE = 211, KEY_LMETA = 219, KEY_RMETA = 220;
    public static final int KEYBOARD_SIZE = 256;

    private static final String[] NAMES = new String[KEYBOARD_SIZE];
    /** Characters of keys 2-53 (a space where a key types none) (unshifted, then shifted). */
    private static final String ROWS = "1234567890-=  qwertyuiop[]  asdfghjkl;'` \\zxcvbnm,./";
    private static final String SHIFTED = "!@#$%^&*()_+  QWERTYUIOP{}  ASDFGHJKL:\"~ |ZXCVBNM<>?";
    private static final boolean[] down = new boolean[KEYBOARD_SIZE];
    private static final ArrayDeque<Object[]> events = new ArrayDeque<Object[]>();
    private static int eventKey;
    private static char eventChar;
    private static boolean eventState;

    static {
        for (Field f : Keyboard.class.getFields())
            if (f.getName().startsWith("KEY_")) try { NAMES[f.getInt(null)] = f.getName().substring(4); } catch (Exception e) {}
    }

    /**
     * Reads only state set by the host hooks, and never checks that the keyboard was created,
     * unlike LWJGL, which throws then.
     */
    public static boolean isKeyDown(int key) { return key > 0 && key < KEYBOARD_SIZE && down[key]; }

    public static int getKeyIndex(String name) {
        for (int i = 0; i < KEYBOARD_SIZE; i++) if (name.equals(NAMES[i])) return i;
        return KEY_NONE;
    }

    /**
     * Ignored in this stub, so held keys never queue repeat events; in LWJGL enabling it makes
     * held keys produce repeated press events.
     */
    public static void enableRepeatEvents(boolean enable) {}

    /** Takes the next queued event; false when there is none. */
    public static boolean next() {
        // Takes events only from the queue the host hooks fill, rather than polling a device as
        // LWJGL does.
        Object[] e = events.poll();
        if (e == null) return false;
        eventKey = (Integer) e[0];
        eventChar = (Character) e[1];
        eventState = (Boolean) e[2];
        return true;
    }

    public static int getEventKey() { return eventKey; }

    public static char getEventCharacter() { return eventChar; }

    public static boolean getEventKeyState() { return eventState; }

    // ---- host hooks ----

    /** Holds or releases a key (isKeyDown) without queueing an event. */
    public static void setKeyDown(int key, boolean isDown) { if (key > 0 && key < KEYBOARD_SIZE) down[key] = isDown; }

    public static void releaseAll() { Arrays.fill(down, false); }

    /** Queues one event (key code, typed character or 0, pressed/released). */
    public static void addEvent(int key, char c, boolean pressed) { events.add(new Object[] { key, c, pressed }); }

    public static void clearEvents() { events.clear(); }

    /** Holds/releases a key and queues its event, with the character it types (shifted if a shift key is held). */
    public static void hostKey(int key, boolean pressed) {
        setKeyDown(key, pressed);
        addEvent(key, charOf(key, isKeyDown(KEY_LSHIFT) || isKeyDown(KEY_RSHIFT)), pressed);
    }

    /** Queues the press and release events of typing one character (held keys unchanged). */
    public static void hostType(char c) {
        int k = keyOf(c);
        addEvent(k, c, true);
        addEvent(k, '\0', false);
    }

    /** The key that types c (0 if none). */
    public static int keyOf(char c) {
        if (c == ' ') return KEY_SPACE;
        if (c == '\n' || c == '\r') return KEY_RETURN;
        if (c == '\b') return KEY_BACK;
        if (c == '\t') return KEY_TAB;
        int i = ROWS.indexOf(c);
        if (i < 0) i = SHIFTED.indexOf(c);
        return i < 0 || c == ' ' ? 0 : i + 2;
    }

    /** The character key types (0 if none). */
    public static char charOf(int key, boolean shift) {
        if (key == KEY_SPACE) return ' ';
        if (key == KEY_RETURN || key == KEY_NUMPADENTER) return '\r';
        if (key == KEY_BACK) return '\b';
        if (key == KEY_TAB) return '\t';
        if (key < 2 || key > 53) return '\0';
        char c = (shift ? SHIFTED : ROWS).charAt(key - 2);
        return c == ' ' ? '\0' : c;
    }
}
