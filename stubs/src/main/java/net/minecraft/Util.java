// Stand-in for the game.
package net.minecraft;

import java.util.function.Consumer;

public class Util {
  public static <T> T m_137469_(T object, Consumer<? super T> consumer) { consumer.accept(object); return object; }
}
