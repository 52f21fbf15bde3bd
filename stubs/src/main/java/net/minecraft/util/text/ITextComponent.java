// Stand-in of the host (Minecraft 1.12.2 / Forge): chat text component and its JSON form, written from the mod's calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface ITextComponent {
    ITextComponent appendSibling(ITextComponent c);
    List<ITextComponent> getSiblings();
    /** This component's own text, without siblings. */
    String getUnformattedComponentText();
    /** Own text followed by all siblings' text. */
    String getUnformattedText();

    /** JSON: a string, {"text":..., "extra":[...]} ("translate" is taken as the text), or an array; bad JSON throws. */
    class Serializer {
        /**
         * This stub writes only the text and "extra", with the text first, while Minecraft also
         * writes style keys and puts "extra" ahead of "text".
         */
        public static String componentToJson(ITextComponent c) {
            StringBuilder b = new StringBuilder("{\"text\":\"");
            for (char ch : c.getUnformattedComponentText().toCharArray())
                b.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 32 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
            b.append('"');
            List<ITextComponent> sib = c.getSiblings();
            for (int i = 0; i < sib.size(); i++) b.append(i == 0 ? ",\"extra\":[" : ",").append(componentToJson(sib.get(i))).append(i == sib.size() - 1 ? "]" : "");
            return b.append('}').toString();
        }

        public static ITextComponent jsonToComponent(String json) {
            int[] p = {0};
            Object v = parse(json, p);
            // Bad input here throws IllegalArgumentException, NumberFormatException or
            // StringIndexOutOfBoundsException instead of Minecraft's JsonParseException.
            if (skip(json, p) < json.length()) throw new IllegalArgumentException("Malformed JSON at " + p[0]);
            return toComponent(v);
        }

        private static ITextComponent toComponent(Object v) {
            if (v == null) return null;
            ITextComponent c;
            List<?> extra = null;
            if (v instanceof List) {
                List<?> l = (List<?>) v;
                c = toComponent(l.get(0));
                extra = l.subList(1, l.size());
            } else if (v instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) v;
                // Style keys are ignored and "translate" turns into plain text here, where
                // Minecraft builds a translation component with its "with" arguments.
                Object t = m.containsKey("text") ? m.get("text") : m.get("translate");
                if (t == null) throw new IllegalArgumentException("Component without text");
                c = new TextComponentString(String.valueOf(t));
                if (m.get("extra") instanceof List) extra = (List<?>) m.get("extra");
            } else c = new TextComponentString(String.valueOf(v));
            if (extra != null) for (Object e : extra) c.appendSibling(toComponent(e));
            return c;
        }

        private static int skip(String s, int[] p) {
            while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++;
            return p[0];
        }

        private static Object parse(String s, int[] p) {
            char c = s.charAt(skip(s, p));
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (char d = s.charAt(++p[0]); d != '"'; d = s.charAt(++p[0])) {
                    if (d == '\\') {
                        d = s.charAt(++p[0]);
                        if (d == 'u') { d = (char) Integer.parseInt(s.substring(p[0] + 1, p[0] + 5), 16); p[0] += 4; }
                        else if ("nrtbf".indexOf(d) >= 0) d = "\n\r\t\b\f".charAt("nrtbf".indexOf(d));
                    }
                    b.append(d);
                }
                p[0]++;
                return b.toString();
            }
            if (c == '{' || c == '[') {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                List<Object> l = new ArrayList<Object>();
                char end = c == '{' ? '}' : ']';
                p[0]++;
                if (s.charAt(skip(s, p)) == end) p[0]++;
                else for (char d = ','; d != end; d = s.charAt(p[0]++)) {
                    if (d != ',') throw new IllegalArgumentException("Expected ','");
                    if (c == '[') { l.add(parse(s, p)); skip(s, p); continue; }
                    Object k = parse(s, p);
                    if (!(k instanceof String) || s.charAt(skip(s, p)) != ':') throw new IllegalArgumentException("Bad JSON object");
                    p[0]++;
                    m.put((String) k, parse(s, p));
                    skip(s, p);
                }
                return c == '{' ? m : l;
            }
            int st = p[0];
            while (p[0] < s.length() && "{}[],:\" \t\r\n".indexOf(s.charAt(p[0])) < 0) p[0]++;
            String w = s.substring(st, p[0]);
            if (w.equals("null")) return null;
            if (!w.equals("true") && !w.equals("false")) Double.parseDouble(w);
            return w;
        }
    }
}
