// Stand-in of the host's LWJGL 2 input/GL: GL constants and calls (all do nothing).
package org.lwjgl.opengl;

public class GL11 {
    public static final int GL_LIGHTING_BIT = 64, GL_ENABLE_BIT = 8192, GL_ALWAYS = 519, GL_LEQUAL = 515,
            GL_CULL_FACE = 2884, GL_LIGHTING = 2896;

    /**
     * Unlike LWJGL, these calls change no GL state and need no current GL context.
     */
    public static void glDisable(int cap) {}
    public static void glColor3f(float r, float g, float b) {}
    public static void glDepthFunc(int func) {}
    public static void glPushAttrib(int mask) {}
    public static void glPopAttrib() {}
    public static void glPushMatrix() {}
    public static void glPopMatrix() {}
    public static void glRotatef(float angle, float x, float y, float z) {}
    public static void glScalef(float x, float y, float z) {}
    public static void glTranslatef(float x, float y, float z) {}
    public static void glTranslated(double x, double y, double z) {}
}
