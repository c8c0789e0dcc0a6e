/*
 * Runs the math REPL on a scripted three-line session and checks that both results print after
 * prompts and that the divide-by-zero error does not end the session.
 */
package math;

import static org.junit.Assert.assertTrue;

import clojure.lang.LineNumberingPushbackReader;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

public class replTest
{
  @Test
  public void printsEachValueAndGoesOnPastAnError() {
    StringWriter out = new StringWriter();
    // Rebinds *in*, *out* and *err* for this thread only, so the REPL reads the string and writes
    // to one buffer; the finally pop stops the bindings leaking into other tests.
    Var.pushThreadBindings(RT.mapUniqueKeys(
        RT.IN, new LineNumberingPushbackReader(new StringReader("(+ 1 2)\n(/ 1 0)\n(pow 2 10)\n")),
        RT.OUT, out, RT.ERR, out));
    try {
      repl.main(new String[0]);
    } finally {
      Var.popThreadBindings();
    }
    // Passes the full output as the failure message.
    assertTrue(out.toString(), out.toString().matches(
        "(?s)math\\.repl=> 3\\n.*Divide by zero.*math\\.repl=> 1024\\.0\\n.*"));
  }
}
