// Stand-in for libGDX's Texture.TextureFilter, under the name the project uses.
package com.badlogic.gdx.graphics;

public enum s {
    Linear
}
