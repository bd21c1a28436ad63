// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.logging;

/** Writes to standard error, {} filled from the arguments. */
public class Log {

    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String message, Object... args) {
        write("INFO", message, args);
    }

    public void warn(String message, Throwable t) {
        write("WARN", message);
        t.printStackTrace();
    }

    public void error(Throwable t) {
        write("ERROR", String.valueOf(t));
        t.printStackTrace();
    }

    private void write(String level, String message, Object... args) {
        for (Object arg : args) {
            message = message.replaceFirst("\\{\\}", java.util.regex.Matcher.quoteReplacement(String.valueOf(arg)));
        }
        System.err.println(level + " " + name + " - " + message);
    }
}
