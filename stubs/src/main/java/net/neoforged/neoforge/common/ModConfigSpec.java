// Stand-in for NeoForge's ModConfigSpec: values defined by a builder, read from and written to a TOML file with
// night-config. A value read before its file is loaded throws IllegalStateException.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ModConfigSpec {

    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file, puts the default in place of each missing or invalid value, and writes it back. */
    public void load(Path path) {
        // NeoForge's own spec has no such method, since its config system finds and loads the
        // file.
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().build();
        file.load();
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(file.get(value.path))) {
                file.set(value.path, value.defaultValue);
            }
            file.setComment(value.path, value.comment);
        }
        file.save();
    }

    public static class Builder {

        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(new IntValue(), name, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            return define(new ConfigValue<>(), name, defaultValue,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        private <V extends ConfigValue<T>, T> V define(V value, String name, T defaultValue, Predicate<Object> validator) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.validator = validator;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {

        List<String> path;
        T defaultValue;
        Predicate<Object> validator;
        String comment;
        ModConfigSpec spec;

        public T get() {
            // Reads the file config on every call, whereas NeoForge caches the value until the
            // config reloads.
            return loaded().get(path);
        }

        public void set(T value) {
            loaded().set(path, value);
        }

        public void save() {
            loaded().save();
        }

        private CommentedFileConfig loaded() {
            if (spec.file == null) {
                throw new IllegalStateException("Cannot use config value " + String.join(".", path) + " before its file is loaded");
            }
            return spec.file;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
