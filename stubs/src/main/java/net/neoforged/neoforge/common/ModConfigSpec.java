// Stand-in for NeoForge's ModConfigSpec: a builder of typed values that the config file fills.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

public class ModConfigSpec {
	public final List<ConfigValue<?>> values;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		public Builder comment(String comment) {
			// The text is dropped; NeoForge would attach it to the next value.
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(key(name), defaultValue));
		}

		public <T> ConfigValue<T> define(String name, T defaultValue) {
			return add(new ConfigValue<>(key(name), defaultValue));
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(key(name), defaultValue, min, max));
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(values);
		}

		private String key(String name) {
			return String.join(".", path) + "." + name;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}
	}

	public static class ConfigValue<T> implements Supplier<T> {
		public final String path;
		private final T defaultValue;
		private T value;

		ConfigValue(String path, T defaultValue) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.value = defaultValue;
		}

		@Override
		public T get() {
			// Gives the default before any load, where NeoForge throws.
			return value;
		}

		public void set(T value) {
			this.value = value;
		}

		@SuppressWarnings("unchecked")
		public void load(Object stored) {
			set(defaultValue.getClass().isInstance(stored) ? (T) stored : defaultValue);
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
		BooleanValue(String path, boolean defaultValue) {
			super(path, defaultValue);
		}

		@Override
		public boolean getAsBoolean() {
			return get();
		}
	}

	public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
		private final int min;
		private final int max;

		IntValue(String path, int defaultValue, int min, int max) {
			super(path, defaultValue);
			this.min = min;
			this.max = max;
		}

		@Override
		public int getAsInt() {
			return get();
		}

		@Override
		public void load(Object stored) {
			// An out-of-range or non-number value falls back to the default here; NeoForge would
			// clamp an out-of-range number to the nearest bound.
			super.load(stored instanceof Number n && n.intValue() >= min && n.intValue() <= max ? n.intValue() : null);
		}
	}
}
