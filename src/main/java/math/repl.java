/*
 * Hands a Java class's methods to Clojure: class initialization loads /math/repl through
 * clojure.core/load, and each method looks up a private math.repl var on every call. If the var is
 * bound, its function receives this instance plus any argument; otherwise the Object behaviour
 * runs, except main, which throws.
 */
package math;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class repl
{
  /**
   * Static initializers run in textual order, so these vars exist before the namespace load below
   * may bind them.
   */
  private static final Var mainVar = Var.internPrivate("math.repl", "-main");
  private static final Var equalsVar = Var.internPrivate("math.repl", "-equals");
  private static final Var toStringVar = Var.internPrivate("math.repl", "-toString");
  private static final Var hashCodeVar = Var.internPrivate("math.repl", "-hashCode");
  private static final Var cloneVar = Var.internPrivate("math.repl", "-clone");

  // Rethrows any throwable without having to declare it as a checked exception.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // Generic erasure makes this cast unchecked, so the original throwable propagates unchanged;
    // the return type only lets callers write throw.
    throw (T) thrown;
  }

  static {
    RT.var("clojure.core", "load").invoke("/math/repl");
  }

  public Object clone()
  {
    try {
      Var var = cloneVar;
      IFn fn = var.isBound() ? (IFn)var.get() : null;

      return fn != null ? fn.invoke(this) : super.clone();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public int hashCode() {
    Var var = hashCodeVar;
    IFn fn = var.isBound() ? (IFn)var.get() : null;

    return fn != null ? ((Number)fn.invoke(this)).intValue() : super.hashCode();
  }

  public String toString() {
    Var var = toStringVar;
    IFn fn = var.isBound() ? (IFn)var.get() : null;

    return fn != null ? (String)fn.invoke(this) : super.toString();
  }

  public boolean equals(Object other) {
    Var var = equalsVar;
    IFn fn = var.isBound() ? (IFn)var.get() : null;

    return fn != null ? ((Boolean)fn.invoke(this, other)).booleanValue() : super.equals(other);
  }

  public static void main(String[] args) {
    Var var = mainVar;
    IFn fn = var.isBound() ? (IFn)var.get() : null;

    // The command-line arguments become a seq whose elements are passed as separate arguments to
    // the function.
    if (fn != null)
      fn.applyTo(RT.seq(args));
    else
      throw new UnsupportedOperationException("math.repl/-main not defined");
  }
}
