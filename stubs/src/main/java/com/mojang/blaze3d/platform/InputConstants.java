// Stand-in for Mojang's InputConstants: key types and the unbound key.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	public static final Key UNKNOWN = new Key(-1);

	public enum Type { KEYSYM }

	public record Key(int getValue) {
	}
}
