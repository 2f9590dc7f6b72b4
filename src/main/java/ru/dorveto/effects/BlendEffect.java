/*
 * Draws its sprite with its own GL blend function, read from a two-digit code in args[7]: the tens
 * digit picks the source factor and the units digit the destination factor. A code of -1 follows
 * GameConfig.defaultBlend, which draw reads again each frame, so a change takes effect without
 * rebuilding the effect.
 */
package ru.dorveto.effects;

import com.badlogic.gdx.graphics.GL20;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.DrawTarget;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.a.a.a.animation.BaseAnimation;

public final class BlendEffect extends SimpleModifier {
    private int dstBlend;
    private int srcBlend;
    /**
     * -1 means follow the global default; any other value is fixed at construction.
     */
    private int blendCode;

    public BlendEffect(String[] args, BaseAnimation animation) {
        super(args, animation);
        this.blendCode = Integer.parseInt(args[7]);
        if (this.blendCode == -1) {
            setBlendCodes(GameConfig.defaultBlend);
        } else {
            setBlendCodes(this.blendCode);
        }
    }

    /**
     * Code 45 gives GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA.
     */
    private void setBlendCodes(int code) {
        // Codes outside 0..99 reach GL_ZERO through the switch default: 145 splits into 14 and 5,
        // giving GL_ZERO and GL_ONE_MINUS_SRC_ALPHA. The default code 1 gives GL_ZERO and GL_ONE.
        this.srcBlend = toGlBlend(code / 10);
        this.dstBlend = toGlBlend(code % 10);
    }

    // maps a single digit of the blend code to a GL blend factor
    private static int toGlBlend(int digit) {
        // Digit 0 or any unlisted digit yields GL_ZERO.
        int factor = GL20.GL_ZERO;
        switch (digit) {
            case 1:
                factor = GL20.GL_ONE;
                break;
            case 2:
                factor = GL20.GL_SRC_COLOR;
                break;
            case 3:
                factor = GL20.GL_ONE_MINUS_SRC_COLOR;
                break;
            case 4:
                factor = GL20.GL_SRC_ALPHA;
                break;
            case 5:
                factor = GL20.GL_ONE_MINUS_SRC_ALPHA;
                break;
            case 6:
                factor = GL20.GL_DST_ALPHA;
                break;
            case 7:
                factor = GL20.GL_ONE_MINUS_DST_ALPHA;
                break;
            case 8:
                factor = GL20.GL_DST_COLOR;
                break;
            case 9:
                factor = GL20.GL_ONE_MINUS_DST_COLOR;
                break;
            default:
                break;
        }
        return factor;
    }

    @Override
    public final void draw(DrawTarget batch) {
        if (this.blendCode == -1) {
            setBlendCodes(GameConfig.defaultBlend);
        }
        // The batch is closed before the blend change and reopened after the previous factors are
        // restored, so the caller's begin/end span is still open when draw returns and later
        // modifiers draw with the old blend.
        batch.end();
        int prevSrc = batch.getBlendSrc();
        int prevDst = batch.getBlendDst();
        batch.flush();
        batch.begin();
        batch.setBlendFunction(this.srcBlend, this.dstBlend);
        super.draw(batch);
        batch.end();
        batch.setBlendFunction(prevSrc, prevDst);
        batch.begin();
    }
}
