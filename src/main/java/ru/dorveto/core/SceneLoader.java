/*
 * Parses a tab-separated scene file into a sun clock and an effect manager, then builds sprites
 * for those effects through one shared asset manager. loadScene cuts the text into config, timing,
 * styles, sources and objects sections and writes the sizes into GameConfig statics. It fills the
 * styles and sources maps, then turns each object row into keyframes with parseCells, which uses
 * splitSpec, mergeStyle and parseTint, and into an effect chosen by type. The EffectManager gets
 * this loader, and the asset methods work in order: queueAssets queues each modifier's assets,
 * isLoaded and getProgress advance and report loading, loadSprite reads loaded assets, and dispose
 * releases them.
 */
package ru.dorveto.core;

import com.badlogic.gdx.assets.HostAssetManager;
import com.badlogic.gdx.graphics.g2d.HostTextureAtlas;
import com.badlogic.gdx.graphics.g2d.HostAtlasRegion;
import com.badlogic.gdx.graphics.g2d.HostTextureRegion;
import com.badlogic.gdx.graphics.HostTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.HostGdx;

import java.util.HashMap;
import java.util.Map;

import ru.dorveto.a.a.a.animation.BaseAnimation;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.clock.SunClock;
import ru.dorveto.a.a.clock.SunPath;
import ru.dorveto.config.EffectManager;
import ru.dorveto.config.GameConfig;
import ru.dorveto.effect.ColorKeyframe;
import ru.dorveto.effect.Modifier;
import ru.dorveto.effect.RgbaColor;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.effect.TintedSprite;
import ru.dorveto.effects.BlendEffect;
import ru.dorveto.effects.ChainEffect;
import ru.dorveto.effects.ChainSprite;
import ru.dorveto.effects.CloudEmitter;
import ru.dorveto.effects.FlightController;
import ru.dorveto.effects.LeafEmitter;
import ru.dorveto.effects.ParticleEmitter;
import ru.dorveto.effects.ScaleAnimator;
import ru.dorveto.effects.ScrollEffect;
import ru.dorveto.effects.ShowerEmitter;
import ru.dorveto.effects.BubbleEmitter;
import ru.dorveto.effects.SpinEffect;
import ru.dorveto.effects.StretchEffect;
import ru.dorveto.effects.SwingEffect;
import ru.dorveto.effects.SwingSprite;

public final class SceneLoader
{
  /**
   * Style rows keyed by column 1 of the styles section; mergeStyle reads the cells by index, and a
   * repeated key keeps the last row.
   */
  private Map<String, String[]> styles = new HashMap<String, String[]>();
  /**
   * Source rows keyed by column 1 of the sources section; parseCells copies one when an object's
   * main spec names a key instead of an atlas.
   */
  private Map<String, String[]> sources = new HashMap<String, String[]>();
  private HostAssetManager assets = new HostAssetManager();

  /**
   * Returns {atlas, name}, trimmed and empty when absent. "trees,oak,255" gives {"trees","oak"},
   * while "sky.png,255" has a numeric second field and gives {"", "sky.png"}. If either of the
   * first two fields contains "editable", the atlas stays empty and the name is the first field
   * unless that one holds the word.
   */
  private static String[] splitSpec(String spec)
  {
    String atlas = "";
    String name = "";
    String[] fields = spec.trim().split(",");
    if (fields.length > 1 && !MathUtils.isNumeric(fields[0]) && !MathUtils.isNumeric(fields[1])) {
        if (fields[0].contains("editable") || fields[1].contains("editable")) {
            if (!fields[0].contains("editable")) name = fields[0];
        } else {
            atlas = fields[0];
            name = fields[1];
        }
    } else if (fields.length > 0 && !MathUtils.isNumeric(fields[0]) && !fields[0].contains("editable")) {
        name = fields[0];
    }
    return new String[]{atlas.trim(), name.trim()};
  }
  
  /**
   * Appends style entry t to cells[t], adding a comma only when both sides are non-empty, so
   * "trees,oak" plus "255" gives "trees,oak,255". The array cells is modified in place. The style
   * must be a key in styles, and its entry must have at least cells.length elements.
   */
  private String[] mergeStyle(String[] cells, String style)
  {
    String[] styleCells = styles.get(style);
    for (int t = 0; t < cells.length; t++)
      cells[t] = cells[t] + ((cells[t].length() > 0 && styleCells[t].length() > 0 ? "," : "") + styleCells[t]);
    return cells;
  }
  
  /**
   * parts[specColumn] is the main spec, parts[specColumn + 1] is an optional style name, and the cells
   * start at specColumn + 2. Exactly levelCount * dayModeCount * sunPointCount cells are read, so cells must
   * have at least that many entries.
   */
  private ColorKeyframe[] parseCells(String[] parts, int specColumn)
  {
    // With specColumn 18, the spec is column 18, the style column 19, and the cells start at
    // column 20.
    String[] cells = MathUtils.trimmedFrom(parts, specColumn + 2);
    String[] mainParts = SceneLoader.splitSpec(parts[specColumn].trim());
    // A name with no atlas and no dot is a sources key, so "forest" takes that stored row while
    // "sky.png" stays a file name. The key must be present, because the looked-up array is used
    // directly.
    if (mainParts[0].equals("") && !mainParts[1].equals("") && !mainParts[1].contains("."))
    {
      cells = sources.get(mainParts[1]);
      // The row is copied because mergeStyle writes into the array it gets; using the stored array
      // would change the source for every later row naming it.
      String[] sourceCopy = new String[cells.length];
      for (int t = 0; t < cells.length; t++) {
        sourceCopy[t] = cells[t];
      }
      cells = sourceCopy;
    }
    else
    {
      // A non-empty spec is joined into one prefix, "trees,oak" or just "sky.png", and passed with
      // the cells to MathUtils.prependToEach.
      if(!mainParts[0].equals("") || !mainParts[1].equals("")) {
    	  mainParts = new String[]{mainParts[0] + (!mainParts[0].equals("") ? "," : "") + mainParts[1]};
    	  MathUtils.prependToEach(mainParts[0], cells);
      }
    }
    if ((specColumn + 1 < parts.length) && (!parts[(specColumn + 1)].trim().equals("")))
      cells = mergeStyle(cells, parts[(specColumn + 1)].trim());
    // One keyframe per level, day mode and sun point, read from cells[0] on; 2 levels, 2 day modes
    // and 4 sun points read 16 cells.
    ColorKeyframe[] keyframes = new ColorKeyframe[GameConfig.levelCount * GameConfig.dayModeCount * GameConfig.sunPointCount];
    for (int i = 0; i < keyframes.length; i++)
    {
      String value = cells[i];
      String[] spec = SceneLoader.splitSpec(value);
      // A cell with neither atlas nor name gives a null keyframe; loadScene fills such gaps with
      // fillEmptyFrames only for some types.
      if ((spec[0].trim().equals("")) && (spec[1].trim().equals(""))) {

        keyframes[i] = null;
        continue;
      }
      RgbaColor tint = SceneLoader.parseTint(value);
      // With no numeric fields the keyframe gets RgbaColor((byte)0), and a cell that has an atlas
      // but no name gives null.
      if (tint == null) {
        keyframes[i] = ((spec[1].equals("")) ? null : new ColorKeyframe(spec[0], spec[1], new RgbaColor((byte)0)));
      } else {
        keyframes[i] = new ColorKeyframe(spec[0], spec[1], tint);
      }
    }
    return keyframes;
  }

  /**
   * Takes the first run of consecutive numeric fields and maps its length to RgbaColor arguments:
   * one is alpha over 255, three or four are RGB or RGBA over 255, and two, five or six put two
   * unscaled values in the last two arguments. "trees,oak,255,128,0" has a run of three, giving
   * red 1.0, green about 0.502 and blue 0. No run or a run over six gives null, and a cell
   * containing "editable" gives new RgbaColor().
   */
  private static RgbaColor parseTint(String cell)
  {
    if (!cell.contains("editable"))
    {
      String[] fields = cell.split(",");
      int firstColor = -1;
      int lastColor = -1;
      for (int j = 0; j < fields.length; j++) {
    	  if (MathUtils.isNumeric(fields[j])) {
              if (firstColor == -1) firstColor = j;
              lastColor = j;
          } else if (firstColor != -1) {
        	  // The run ends at the first non-numeric field after it starts, so "a,10,b,20" uses
        	  // only 10.
        	  break;
          }
      }
      if(firstColor == -1) return null;
      int argLen = lastColor - firstColor + 1;
      return (argLen == 1) ? new RgbaColor(1.0F, 1.0F, 1.0F, Float.parseFloat(fields[firstColor]) / 255.0F, 0.0F, 1.0F) : 
        (argLen == 2) ? new RgbaColor(1.0F, 1.0F, 1.0F, 1.0F, Float.parseFloat(fields[firstColor]), Float.parseFloat(fields[(firstColor + 1)])) : 
          (argLen == 3) ? new RgbaColor(Float.parseFloat(fields[firstColor]) / 255.0F, Float.parseFloat(fields[(firstColor + 1)]) / 255.0F, Float.parseFloat(fields[(firstColor + 2)]) / 255.0F, 1.0F, 0.0F, 1.0F) : 
            (argLen == 4) ? new RgbaColor(Float.parseFloat(fields[firstColor]) / 255.0F, Float.parseFloat(fields[(firstColor + 1)]) / 255.0F, Float.parseFloat(fields[(firstColor + 2)]) / 255.0F, Float.parseFloat(fields[(firstColor + 3)]) / 255.0F, 0.0F, 1.0F) : 
              (argLen == 5) ? new RgbaColor(Float.parseFloat(fields[firstColor]) / 255.0F, Float.parseFloat(fields[(firstColor + 1)]) / 255.0F, Float.parseFloat(fields[(firstColor + 2)]) / 255.0F, 1.0F, Float.parseFloat(fields[(firstColor + 3)]), Float.parseFloat(fields[(firstColor + 4)])) : 
                (argLen == 6) ? new RgbaColor(Float.parseFloat(fields[firstColor]) / 255.0F, Float.parseFloat(fields[(firstColor + 1)]) / 255.0F, Float.parseFloat(fields[(firstColor + 2)]) / 255.0F, Float.parseFloat(fields[(firstColor + 3)]) / 255.0F, Float.parseFloat(fields[(firstColor + 4)]), Float.parseFloat(fields[(firstColor + 5)])) : 
                  null;
    }
    return new RgbaColor();
  }

  private void clearStyles()
  {
    styles.clear();
  }

  private void clearSources()
  {
    sources.clear();
  }

  /**
   * With an atlas, the named region of atlas "data/"+atlas is used; with an empty atlas, the whole
   * texture "data/"+name. Both come from the manager that queueAssets fills, and both get linear
   * filtering.
   */
  public final TintedSprite loadSprite(String atlas, String name)
  {
    TintedSprite sprite = null;
    if (!atlas.equals("")) {
      HostAtlasRegion tr = assets.get("data/" + atlas, HostTextureAtlas.class).findRegion(name);
      // The region is cast to HostTextureRegion only when both field pairs match. When tr.rotate is set, its bounds
      // are also set to getRegionHeight() by getRegionWidth() and it is turned a quarter.
      if ((tr.packedWidth == tr.originalWidth) && (tr.packedHeight == tr.originalHeight)) {
        if (tr.rotate) {
          sprite = new TintedSprite((HostTextureRegion)tr, atlas, name);
          sprite.setBounds(0.0F, 0.0F, tr.getRegionHeight(), tr.getRegionWidth());
          sprite.rotate90(true);
        }
        else {
          sprite = new TintedSprite((HostTextureRegion)tr, atlas, name);
        } }
      else {
        // Regions whose packed size differs from the original are handed over as the
        // HostAtlasRegion itself, through the other TintedSprite constructor.
        sprite = new TintedSprite(tr, atlas, name);
      }
      sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    } else {
      sprite = new TintedSprite(assets.get("data/" + name, HostTexture.class), atlas, name);
      sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
    return sprite;
  }

  public final void queueAssets(Array input)
  {
    // Every element must be a Modifier; each queues its own assets on the shared manager.
    for (int t = 0; t < input.size; t++)
      ((Modifier)input.get(t)).loadAssets(assets);
  }

  public final boolean isLoaded()
  {
    // Each call advances the manager's loading, and callers poll it until it returns true.
    return assets.update();
  }

  public final Object [] loadScene(String filename, boolean debug, String locale)
  {
	// Slot 0 gets the SunClock and slot 1 the EffectManager. Any exception is printed, and slots
	// not yet filled stay null, so callers must check both.
	Object scene[] = new Object[2];
	
    try {
      String s = HostGdx.files.internal(filename).readString(null);

      // The config line is the one after the line holding "config" and runs to the next line
      // break.
      int configStart = s.indexOf("\n", s.indexOf("config")) + 1;
      int configEnd = s.indexOf("\n", configStart + 1);
      String config = (configEnd > configStart) ? s.substring(configStart, configEnd) : "";
      int timingStart = s.indexOf("\n", s.indexOf("start_timing")) + 1;
      // Each section runs from the line after its start marker to two characters before the last
      // end marker, which drops a CRLF line break. A section with no content becomes "".
      int timingEnd = s.lastIndexOf("end_timing") - 2;
      String timing = (timingEnd > timingStart) ? s.substring(timingStart, timingEnd) : "";
      int objectsStart = s.indexOf("\n", s.indexOf("start_objects")) + 1;
      int objectsEnd = s.lastIndexOf("end_objects") - 2;
      String objects = (objectsEnd > objectsStart) ? s.substring(objectsStart, objectsEnd) : "";
      int stylesStart = s.indexOf("\n", s.indexOf("start_styles")) + 1;
      int stylesEnd = s.lastIndexOf("end_styles") - 2;
      // The local strings styles and sources hide the fields of the same name, so the maps below
      // are reached through this.
      String styles = (stylesEnd > stylesStart) ? s.substring(stylesStart, stylesEnd) : "";
      int sourcesStart = s.indexOf("\n", s.indexOf("start_sources")) + 1;
      int sourcesEnd = s.lastIndexOf("end_sources") - 2;
      String sources = (sourcesEnd > sourcesStart) ? s.substring(sourcesStart, sourcesEnd) : "";
      // Column 0 is ignored. Columns 1 to 4 give maxX, maxY, levelCount and dayModeCount. Column 5 must
      // parse as a float.
      String[] configParts = config.split("\t");
      
      GameConfig.maxX = Integer.parseInt(configParts[1]);
      GameConfig.maxY = Integer.parseInt(configParts[2]);
      GameConfig.levelCount = Integer.parseInt(configParts[3]);
      GameConfig.dayModeCount = Integer.parseInt(configParts[4]);
      float f = Float.parseFloat(configParts[5]);
      boolean bool = (configParts.length > 6) ? configParts[6].equals("true") : false;
      String[] parts = timing.split("\n");
      // One SunPath per timing row, kept in file order for the SunClock.
      SunPath[] points = new SunPath[parts.length];
      // In each timing row, columns 1 and 2 are floats. Column 3 sets the type: "down" is 2,
      // "day" is 3, "night" is 4, and anything else is 1.
      for (int t = 0; t < parts.length; t++) {
        String[] columns = parts[t].split("\t");
        int type = 1;
        if (columns[3].equals("down"))
          type = 2;
        else if (columns[3].equals("day"))
          type = 3;
        else if (columns[3].equals("night")) {
          type = 4;
        }
        points[t] = new SunPath(Float.parseFloat(columns[1]), Float.parseFloat(columns[2]), type);
      }
      // This must be set before any objects are parsed, because parseCells sizes its keyframe
      // array from sunPointCount.
      GameConfig.sunPointCount = points.length;
      
      clearStyles();
      // A section shorter than two characters leaves its map empty. In each row column 0 is
      // ignored, column 1 is the key and the rest are cells, and a repeated key replaces the
      // earlier row.
      if (styles.length() >= 2) {
        parts = styles.split("\n"); for (int t = 0; t < parts.length; t++) {
          String[] columns = parts[t].split("\t");
          String key = columns[1];
          String[] layout = MathUtils.trimmedFrom(columns, 2);
          this.styles.put(key, layout);
        } 
      }
      clearSources();
      if (sources.length() >= 2) {
        parts = sources.split("\n"); for (int t = 0; t < parts.length; t++) {
          String[] columns = parts[t].split("\t");
          String key = columns[1];
          String[] layout = MathUtils.trimmedFrom(columns, 2);
          this.sources.put(key, layout);
        }
      }
      Array list = new Array();
      // Rows under 19 columns are skipped. Column 1 names the type. Keyframes are parsed before
      // the type is checked, so rows of unknown types are parsed and then dropped.
      parts = objects.split("\n"); for (int t = 0; t < parts.length; t++) {
        String[] columns = parts[t].split("\t");
        if (columns.length >= 19)
        {
          ColorKeyframe[] keyframes = parseCells(columns, 18);
          String type = columns[1];
          if (type.equals("ImageObject")) {
            list.add(new SimpleModifier(columns, BaseAnimation.createAnimation(keyframes))); } else {
            if (type.equals("Sun")) {
              list.add(new SwingSprite(columns, BaseAnimation.createAnimation(keyframes))); 
            } else if (type.equals("CombinedTree")) {
              // columns[7] is the child count. The next count rows are children with the same
              // layout, and t moves past them so the outer loop does not read them again; these
              // rows skip the 19-column check.
              int count = Integer.parseInt(columns[7]);
              ChainSprite[] children = new ChainSprite[count];
              for (int t2 = 0; t2 < count; t2++) {
                String[] parts3 = parts[(t + 1 + t2)].split("\t");
                keyframes = parseCells(parts3, 18);
                children[t2] = new ChainSprite(parts3, BaseAnimation.createAnimation(keyframes), true);
              }
              t += count;
              list.add(new ChainEffect(children));
            } else if (type.equals("Tree")) {
            	list.add(new ChainSprite(columns, BaseAnimation.createAnimation(keyframes), false));
            }
            else if (type.equals("Cloud")) {
              list.add(new ScrollEffect(columns, BaseAnimation.createAnimation(keyframes))); } else {
              if (type.equals("Blade")) {
                list.add(new SpinEffect(columns, BaseAnimation.createAnimation(keyframes))); } else {
                if (type.equals("Stars")) {
                  // keyframes[0] supplies the name and tag, so for this type and the emitters
                  // below the first cell must not be empty.
                  list.add(new CloudEmitter(columns, new SpriteAnimation(keyframes[0].getName(), keyframes[0].getTag(), keyframes))); } else {
                  if (type.equals("Rain")) {
                    keyframes = BaseAnimation.fillEmptyFrames(keyframes);
                    list.add(new BubbleEmitter(columns, new SpriteAnimation(keyframes[0].getName(), keyframes[0].getTag(), keyframes))); } else {

                    if (type.equals("Snow")) {
                      keyframes = BaseAnimation.fillEmptyFrames(keyframes);
                      list.add(new ShowerEmitter(columns, new SpriteAnimation(keyframes[0].getName(), keyframes[0].getTag(), keyframes))); } else {

                      if (type.equals("Haze")) {
                        // A Haze row holds a second cell block. With N cells per block, the main
                        // cells fill columns 20 to N+19, the spec and style are copied to N+20 and
                        // N+21, and the haze cells start at N+22. For N = 8 that is cells 20 to
                        // 27, copies at 28 and 29 and haze cells 30 to 37, so the row needs at
                        // least 2N+22 columns.
                        columns[(GameConfig.levelCount * GameConfig.sunPointCount * GameConfig.dayModeCount + 20)] = columns[18];
                        columns[(GameConfig.levelCount * GameConfig.sunPointCount * GameConfig.dayModeCount + 20 + 1)] = columns[19];
                        ColorKeyframe[] hazeKeyframes = parseCells(columns, GameConfig.levelCount * GameConfig.sunPointCount * GameConfig.dayModeCount + 20);
                        list.add(new SwingEffect(columns, (SpriteAnimation)BaseAnimation.createAnimation(keyframes), (SpriteAnimation)BaseAnimation.createAnimation(hazeKeyframes)));
                      }
                      else
                      {
                        if (type.equals("Moon")) {
                          list.add(new FlightController(columns, BaseAnimation.createSequence(keyframes, Integer.parseInt(columns[7]), 0)));
                        }
                        else {
                          if (type.equals("MoonShine")) {
                            list.add(new ScaleAnimator(columns, BaseAnimation.createAnimation(keyframes)));
                          }
                          else {
                            if (type.equals("Raindrop")) {
                              keyframes = BaseAnimation.fillEmptyFrames(keyframes);
                              list.add(new LeafEmitter(columns, new SpriteAnimation(keyframes[0].getName(), keyframes[0].getTag(), keyframes)));
                            }
                            else {
                              if (type.equals("Ground")) {
                                keyframes = BaseAnimation.fillEmptyFrames(keyframes);
                                list.add(new StretchEffect(columns, BaseAnimation.createAnimation(keyframes)));
                              }
                              else {
                                if (type.equals("Blending")) {
                                  keyframes = BaseAnimation.fillEmptyFrames(keyframes);
                                  list.add(new BlendEffect(columns, BaseAnimation.createAnimation(keyframes)));
                                }
                                else {
                                  if (type.equals("Leaves")) {
                                    keyframes = BaseAnimation.fillEmptyFrames(keyframes);
                                    list.add(new ParticleEmitter(columns, new SpriteAnimation(keyframes[0].getName(), keyframes[0].getTag(), keyframes)));
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    } } }
                }
              }
            }
        }
      }
      
      // Both results are created only after every row is parsed, so an exception before here
      // leaves both slots null.
      scene[0] = new SunClock(points);
      scene[1] =  new EffectManager(list, this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return scene;
  }

  public final float getProgress()
  {
    return assets.getProgress();
  }

  public final void dispose()
  {
    // Releases the loaded assets and empties both maps; only the next loadScene fills the maps
    // again.
    assets.dispose();
    clearStyles();
    clearSources();
  }
}
