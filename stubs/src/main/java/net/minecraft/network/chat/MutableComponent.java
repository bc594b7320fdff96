// Stand-in for Minecraft's MutableComponent: a text or translation key, its arguments, its siblings and its style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/**
 * Unlike the game, getString gives the raw key, then each argument after a space, then the
 * siblings, not translated text.
 */
public class MutableComponent implements Component {
	public final String text;
	public final List<Object> args;
	public final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text, Object... args) {
		this.text = text;
		this.args = List.of(args);
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent withStyle(UnaryOperator<Style> change) {
		style = change.apply(style);
		return this;
	}

	public MutableComponent withStyle(ChatFormatting color) {
		return withStyle(style -> style.withColor(color));
	}

	public Style getStyle() {
		return style;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder(text);
		args.forEach(arg -> out.append(' ').append(arg instanceof Component component ? component.getString() : arg));
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}
}
