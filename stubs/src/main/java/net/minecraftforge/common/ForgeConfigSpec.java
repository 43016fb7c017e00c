// Stand-in for Forge; night-config's ConfigSpec corrects the file.
package net.minecraftforge.common;

import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
  private final ConfigSpec spec = new ConfigSpec();
  private final Map<String, String> comments = new HashMap<>();
  private Config config;

  public void load(Path path) {
    boolean missing = Files.notExists(path);
    try (CommentedFileConfig file = CommentedFileConfig.of(path)) {
      file.load();
      spec.correct(file);
      // Saves only a newly created file, unlike Forge, which also saves an existing file it had to
      // correct.
      if (missing) { comments.forEach(file::setComment); file.save(); }
      config = file;
    }
  }

  public static class Builder {
    private final ForgeConfigSpec spec = new ForgeConfigSpec();
    private String comment;

    public Builder comment(String line) { comment = comment == null ? line : comment + "\n" + line; return this; }

    public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> check) {
      spec.spec.define(path, defaultValue, List.class::isInstance);
      return new ConfigValue<>(this, path, check);
    }

    public BooleanValue define(String path, boolean defaultValue) { spec.spec.define(path, defaultValue); return new BooleanValue(this, path); }
    public ForgeConfigSpec build() { return spec; }
  }

  public static class ConfigValue<T> {
    private final ForgeConfigSpec spec;
    private final String path;
    private final Predicate<Object> check;

    ConfigValue(Builder builder, String path, Predicate<Object> check) {
      spec = builder.spec;
      this.path = path;
      this.check = check;
      spec.comments.put(path, builder.comment);
      builder.comment = null;
    }

    @SuppressWarnings("unchecked")
    public T get() {
      // Before load, config is null and this throws NullPointerException, unlike Forge's
      // IllegalStateException.
      Object value = spec.config.get(path);
      return (T) (value instanceof List<?> list ? list.stream().filter(check).toList() : value);
    }
  }

  public static class BooleanValue extends ConfigValue<Boolean> {
    BooleanValue(Builder builder, String path) { super(builder, path, null); }
  }
}
