// Stand-in for the server API's FireworkEffect and its builder.
package org.bukkit;

public class FireworkEffect {

	public enum Type { STAR }

	private final Type type;
	private final Color color, fade;

	private FireworkEffect(Type type, Color color, Color fade) {
		this.type = type;
		this.color = color;
		this.fade = fade;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private Type type = Type.STAR;
		private Color color, fade;

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			this.color = color;
			return this;
		}

		public Builder withFade(Color fade) {
			this.fade = fade;
			return this;
		}

		/**
		 * Builds even when no colour was set, where Bukkit throws.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(type, color, fade);
		}
	}
}
