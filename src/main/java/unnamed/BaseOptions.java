/*
 * Holds the settings of an image load request (size factor, cache policy, priority, placeholders,
 * override size, signature, per-type transformations and extra options) and lets them be set
 * fluently and merged. Every setter first walks to the instance it may change, which is a fresh
 * copy() when autoClone is set. It then writes the field, records a bit in flags and returns
 * through checkLocked(), so a locked instance throws. apply() reads those bits to copy only the
 * settings another instance explicitly made, and paired drawable and resource-id settings cancel
 * each other. equals() and hashCode() cover the same twenty-one values.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.util.Map;

public abstract class BaseOptions<T extends BaseOptions<T>> implements Cloneable
{
      /**
       * When true, setters and apply() leave this instance untouched and return a modified copy
       * instead. copy() clears this flag on the copy, so the walk loops in the setters run at most
       * one step.
       */
      public boolean autoClone;
     Drawable errorPlaceholder;
     int errorId;
     Drawable fallback;
    /**
     * Bit set of the settings made explicitly: 2 size multiplier, 4 disk cache strategy, 8
     * priority, 16/32 placeholder drawable/id, 64/128 fallback drawable/id, 256 disk cache flag,
     * 512 override size, 1024 signature, 2048 transformations, 4096 resource class, 0x2000/0x4000
     * error drawable/id, 0x8000 theme, 0x10000 transformations enabled, 0x20000 transformation
     * set, 0x40000 scale-only-on-downsample, 0x80000 only-from-cache, 0x100000 no animation.
     */
    int flags;
     int placeholderId;
     Drawable placeholder;
     Resources.Theme theme;
     Map<Class<?>, Transformation<?>> transformations;
    boolean dontAnimate;
    boolean scaleOnlyOnDownsample;
     int fallbackId;
      CacheKey signature;
    protected boolean transformationsEnabled;
    protected Priority priority;
    public OptionsMap options;
    protected int overrideHeight;
     Class<?> resourceClass;
    public boolean diskCacheEnabled;
    /**
     * Once true, any setter or apply() on this instance throws from checkLocked(). copy() always
     * yields an unlocked instance.
     */
    public boolean locked;
     boolean onlyRetrieveFromCache;
      DiskCacheStrategy diskCacheStrategy;
     protected int overrideWidth;
      boolean transformationRequired;
     float sizeMultiplier = 1.0F;
      boolean transformationSet;

    /**
     * True when any bit of i is present in flags; for example, isSet(512) reports whether an
     * override size was set.
     */
    protected final boolean isSet(int i)
    {
        if ((flags & i) == 0)
        {
            return false;
        } else
        {
            return true;
        }
    }

    {
        // Defaults for a fresh instance: an override size of -1 by -1 stands for no override, and
        // flags stays 0, so apply() copies none of these defaults into another instance.
        diskCacheStrategy = DiskCacheStrategy.DEFAULT;
        priority = Priority.NORMAL;
        diskCacheEnabled = true;
        overrideWidth = -1;
        overrideHeight = -1;
        signature = KeyFactory.create();
        transformationsEnabled = true;
        options = new OptionsMap();
        transformations = new ClassKeyedMap();
        resourceClass = Object.class;
        transformationRequired = true;
    }

    /**
     * Merges another instance into this one, taking a field over only when its bit is set in the
     * other's flags, so unset defaults there never overwrite values here. Afterwards the other's
     * flags are ORed in and its extra options added. The result then passes checkLocked(), which
     * throws only after the merge has been written.
     */
    public T apply(BaseOptions<?> requestoptions)
    {
        // Merging into a copy keeps this instance unchanged. The copy has autoClone cleared, so
        // the recursive call merges directly.
        if (autoClone)
        {
            T baseoptions = copy();
            return baseoptions.apply(requestoptions);
        }
        if (isFlagSet(requestoptions.flags, 2))
        {
            sizeMultiplier = requestoptions.sizeMultiplier;
        }
        if (isFlagSet(requestoptions.flags, 0x40000))
        {
            scaleOnlyOnDownsample = requestoptions.scaleOnlyOnDownsample;
        }
        if (isFlagSet(requestoptions.flags, 0x100000))
        {
            dontAnimate = requestoptions.dontAnimate;
        }
        if (isFlagSet(requestoptions.flags, 4))
        {
            diskCacheStrategy = requestoptions.diskCacheStrategy;
        }
        if (isFlagSet(requestoptions.flags, 8))
        {
            priority = requestoptions.priority;
        }
        // Drawable and resource-id placeholders exclude each other: taking the drawable zeroes the
        // id and clears bit 32 here, and the bit-32 branch below does the reverse with bit 16. The
        // fallback and error pairs follow the same pattern.
        if (isFlagSet(requestoptions.flags, 16))
        {
            placeholder = requestoptions.placeholder;
            placeholderId = 0;
            flags = 0xffffffdf & flags;
        }
        if (isFlagSet(requestoptions.flags, 32))
        {
            placeholderId = requestoptions.placeholderId;
            placeholder = null;
            flags = 0xffffffef & flags;
        }
        if (isFlagSet(requestoptions.flags, 64))
        {
            fallback = requestoptions.fallback;
            fallbackId = 0;
            flags = 0xffffff7f & flags;
        }
        if (isFlagSet(requestoptions.flags, 128))
        {
            fallbackId = requestoptions.fallbackId;
            fallback = null;
            flags = 0xffffffbf & flags;
        }
        if (isFlagSet(requestoptions.flags, 256))
        {
            diskCacheEnabled = requestoptions.diskCacheEnabled;
        }
        if (isFlagSet(requestoptions.flags, 512))
        {
            overrideHeight = requestoptions.overrideHeight;
            overrideWidth = requestoptions.overrideWidth;
        }
        if (isFlagSet(requestoptions.flags, 1024))
        {
            signature = requestoptions.signature;
        }
        if (isFlagSet(requestoptions.flags, 4096))
        {
            resourceClass = requestoptions.resourceClass;
        }
        if (isFlagSet(requestoptions.flags, 0x2000))
        {
            errorPlaceholder = requestoptions.errorPlaceholder;
            errorId = 0;
            flags = 0xffffbfff & flags;
        }
        if (isFlagSet(requestoptions.flags, 0x4000))
        {
            errorId = requestoptions.errorId;
            errorPlaceholder = null;
            flags = 0xffffdfff & flags;
        }
        if (isFlagSet(requestoptions.flags, 0x8000))
        {
            theme = requestoptions.theme;
        }
        if (isFlagSet(requestoptions.flags, 0x10000))
        {
            transformationsEnabled = requestoptions.transformationsEnabled;
        }
        if (isFlagSet(requestoptions.flags, 0x20000))
        {
            transformationSet = requestoptions.transformationSet;
        }
        if (isFlagSet(requestoptions.flags, 2048))
        {
            // Transformations are added per type, so entries for types the other instance lacks
            // stay in place.
            transformations.putAll(requestoptions.transformations);
            transformationRequired = requestoptions.transformationRequired;
        }
        if (isFlagSet(requestoptions.flags, 0x80000))
        {
            onlyRetrieveFromCache = requestoptions.onlyRetrieveFromCache;
        }
        // If the merged result has transformations disabled, every stored transformation is
        // dropped along with bits 2048 and 0x20000, and transformationRequired returns to its
        // default of true.
        if (!transformationsEnabled)
        {
            transformations.clear();
            flags = -2049 & flags;
            transformationSet = false;
            flags = 0xfffdffff & flags;
            transformationRequired = true;
        }
        // ORing keeps bits already set here, so the result records every setting made by either
        // instance.
        flags = flags | requestoptions.flags;
        options.putAll(requestoptions.options);
        return checkLocked();
    }



    /**
     * Hands the override height and width to Util.isValidDimensions, height first.
     */
    public final boolean isValidOverride()
    {
        return Util.isValidDimensions(overrideHeight, overrideWidth);
    }

    private static boolean isFlagSet(int i, int j)
    {
        return (i & j) != 0;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Returns this, cast to the concrete options type, unless the instance is locked. Every setter
     * ends with this call, so the change is already written when it throws.
     */
    final T checkLocked()
    {
        if (locked)
        {
            throw new IllegalStateException("You cannot modify locked T, consider clone()");
        } else
        {
            return (T)this;
        }
    }



    /**
     * Accepts 0 to 1 inclusive. For example, 0.5 is stored with bit 2, while 1.5 or -0.1 throws
     * before any field is written.
     */
    public final T setSizeMultiplier(float f)
    {
        BaseOptions baseoptions;
        // Walks to the instance to modify: this when autoClone is false, otherwise a copy. The
        // copy has autoClone false, so the loop stops after one step; the other setters use the
        // same loop.
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        if (f < 0.0F || f > 1.0F)
        {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        } else
        {
            baseoptions.sizeMultiplier = f;
            baseoptions.flags = 2 | baseoptions.flags;
            return (T)baseoptions.checkLocked();
        }
    }



    public final T setDontAnimate()
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        baseoptions.dontAnimate = true;
        baseoptions.flags = 0x100000 | baseoptions.flags;
        return (T)baseoptions.checkLocked();
    }



    public final T setDiskCacheStrategy(DiskCacheStrategy diskcachestrategy)
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        baseoptions.diskCacheStrategy = Preconditions.checkNotNull(diskcachestrategy, "Argument must not be null");
        baseoptions.flags = 4 | baseoptions.flags;
        return (T)baseoptions.checkLocked();
    }



    public final T setPriority(Priority priority)
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        baseoptions.priority = Preconditions.checkNotNull(priority, "Argument must not be null");
        baseoptions.flags = 8 | baseoptions.flags;
        return (T)baseoptions.checkLocked();
    }



    /**
     * Sets the fallback to a fixed drawable resource and records bit 128. As in apply(), it also
     * drops any fallback drawable and its bit 64.
     */
    public final T setFallbackResource()
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        baseoptions.fallbackId = R.drawable.empty_place;
        baseoptions.flags = 128 | baseoptions.flags;
        baseoptions.fallback = null;
        baseoptions.flags = -65 & baseoptions.flags;
        return (T)baseoptions.checkLocked();
    }


    public final T disableDiskCache()
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        baseoptions.diskCacheEnabled = false;
        baseoptions.flags = 256 | baseoptions.flags;
        return (T)baseoptions.checkLocked();
    }

    /**
     * Takes the height before the width, stores both and sets bit 512.
     */
    public final T setOverride(int height, int width)
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        baseoptions.overrideHeight = height;
        baseoptions.overrideWidth = width;
        baseoptions.flags = 512 | baseoptions.flags;
        return (T)baseoptions.checkLocked();
    }

    public final T setSignature(CacheKey key)
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        baseoptions.signature = Preconditions.checkNotNull(key, "Argument must not be null");
        baseoptions.flags = 1024 | baseoptions.flags;
        return (T)baseoptions.checkLocked();
    }


    /**
     * Makes an unlocked, non-auto-cloning copy. Object.clone() copies the fields, and the options
     * and transformations maps are rebuilt so later puts on the copy do not reach this instance's
     * maps.
     */
    public T copy()
    {

        BaseOptions baseoptions=null;
        try {
            baseoptions = (BaseOptions)super.clone();
            baseoptions.options = new OptionsMap();
            baseoptions.options.putAll(options);
            baseoptions.transformations = new ClassKeyedMap();
            baseoptions.transformations.putAll(transformations);
            baseoptions.locked = false;
            baseoptions.autoClone = false;
            return (T)baseoptions;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so Object.clone() does not raise this here; the wrap
            // only satisfies the checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Records the downsample strategy as an extra option under DownsampleStrategy.OPTION rather
     * than as a flagged field. No bit is needed because apply() merges the whole options map.
     */
    private T setDownsample(DownsampleStrategy downsamplestrategy)
    {
        Option option = DownsampleStrategy.OPTION;
        Object obj = Preconditions.checkNotNull(downsamplestrategy, "Argument must not be null");
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        Preconditions.checkNotNull(option, "Argument must not be null");
        Preconditions.checkNotNull(obj, "Argument must not be null");
        baseoptions.options.put(option, obj);
        return (T)baseoptions.checkLocked();
    }

    /**
     * Center-crop path: CENTER_OUTSIDE downsampling plus a CenterCrop registered with flag true,
     * which also sets transformationSet.
     */
    public final T centerCrop()
    {
        return downsampleTransform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop(), true);
    }

    /**
     * Fit-center path: FIT_CENTER downsampling plus a FitCenter registered with flag false, which
     * leaves transformationSet as it was.
     */
    public final T fitCenter()
    {
        return downsampleTransform(DownsampleStrategy.FIT_CENTER, new FitCenter(), false);
    }

    protected final T transformWithDownsample(DownsampleStrategy downsamplestrategy, Transformation<Bitmap> transformation)
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        baseoptions.setDownsample(downsamplestrategy);
        return (T)baseoptions.transform(transformation, false);
    }

    private T transformAndFit(DownsampleStrategy downsamplestrategy, Transformation<Bitmap> transformation)
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        baseoptions.setDownsample(downsamplestrategy);
        return (T)baseoptions.transform(transformation, true);
    }

    /**
     * Shared path of centerCrop() and fitCenter(): flag chooses whether the transformation is
     * registered as set. transformationRequired is then forced back to true, undoing the false
     * that putTransformation() writes, without touching flags.
     */
    protected final T downsampleTransform(DownsampleStrategy downsamplestrategy, Transformation<Bitmap> transformation, boolean flag)
    {
        BaseOptions baseoptions;
        if (flag)
        {
            baseoptions = transformAndFit(downsamplestrategy, transformation);
        } else
        {
            baseoptions = transformWithDownsample(downsamplestrategy, transformation);
        }
        baseoptions.transformationRequired = true;
        return (T)baseoptions;
    }

    /**
     * Registers one bitmap transformation for four resource types: directly for Bitmap, wrapped in
     * a DrawableTransformation for Drawable and BitmapDrawable, and in a GifDrawableTransformation
     * for GifDrawable. Each put replaces any earlier entry for that type.
     */
    public final T transform(Transformation<Bitmap> transformation, boolean flag)
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions = baseoptions.copy()) { }
        DrawableTransformation drawabletransformation = new DrawableTransformation(transformation, flag);
        baseoptions.putTransformation(Bitmap.class, transformation, flag);
        baseoptions.putTransformation(Drawable.class, drawabletransformation, flag);
        baseoptions.putTransformation(BitmapDrawable.class, drawabletransformation, flag);
        baseoptions.putTransformation(GifDrawable.class, new GifDrawableTransformation(transformation), flag);
        return (T)baseoptions.checkLocked();
    }


    /**
     * Stores one transformation and marks transformations as present (2048) and enabled (0x10000),
     * then clears transformationRequired. With flag true it also sets transformationSet and bit
     * 0x20000; a false flag never clears an earlier true.
     */
    private <Y> T putTransformation(Class<Y> type, Transformation<Y> transformation, boolean flag)
    {
        BaseOptions baseoptions;
        for (baseoptions = this; baseoptions.autoClone; baseoptions=baseoptions.copy()) { }
        Preconditions.checkNotNull(type, "Argument must not be null");
        Preconditions.checkNotNull(transformation, "Argument must not be null");
        baseoptions.transformations.put(type, transformation);
        baseoptions.flags |= 2048;
        baseoptions.transformationsEnabled = true;
        baseoptions.flags |= 65536;
        baseoptions.transformationRequired = false;
        if (flag)
        {
            baseoptions.flags |= 131072;
            baseoptions.transformationSet = true;
        }
        return (T)baseoptions.checkLocked();
    }


    /**
     * Two instances are equal when all twenty-one compared settings match; flags, locked,
     * autoClone and dontAnimate are not compared. Float.compare treats 0.0 and -0.0 as different.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof BaseOptions)){
            return false;}

            BaseOptions requestoptions = (BaseOptions)obj;
            if(Float.compare(requestoptions.sizeMultiplier, sizeMultiplier) == 0 && placeholderId == requestoptions.placeholderId && Util.objectsEqual(placeholder, requestoptions.placeholder) && fallbackId == requestoptions.fallbackId && Util.objectsEqual(fallback, requestoptions.fallback) && errorId == requestoptions.errorId && Util.objectsEqual(errorPlaceholder, requestoptions.errorPlaceholder) && diskCacheEnabled == requestoptions.diskCacheEnabled && overrideWidth == requestoptions.overrideWidth && overrideHeight == requestoptions.overrideHeight && transformationSet == requestoptions.transformationSet && transformationsEnabled == requestoptions.transformationsEnabled && scaleOnlyOnDownsample == requestoptions.scaleOnlyOnDownsample && onlyRetrieveFromCache == requestoptions.onlyRetrieveFromCache && diskCacheStrategy.equals(requestoptions.diskCacheStrategy) && priority == requestoptions.priority && options.equals(requestoptions.options) && transformations.equals(requestoptions.transformations) && resourceClass.equals(requestoptions.resourceClass) && Util.objectsEqual(signature, requestoptions.signature) && Util.objectsEqual(theme, requestoptions.theme)){
                return true;}
        return false;

    }

    /**
     * Folds the same settings that equals() compares, with sizeMultiplier innermost, so equal
     * instances give equal hashes.
     */
    @Override
    public int hashCode()
    {
        return Util.hashObject(theme, Util.hashObject(signature, Util.hashObject(resourceClass, Util.hashObject(transformations, Util.hashObject(options, Util.hashObject(priority, Util.hashObject(diskCacheStrategy, Util.hashBoolean(onlyRetrieveFromCache, Util.hashBoolean(scaleOnlyOnDownsample, Util.hashBoolean(transformationsEnabled, Util.hashBoolean(transformationSet, Util.hashInt(overrideHeight, Util.hashInt(overrideWidth, Util.hashBoolean(diskCacheEnabled, Util.hashObject(errorPlaceholder, Util.hashInt(errorId, Util.hashObject(fallback, Util.hashInt(fallbackId, Util.hashObject(placeholder, Util.hashInt(placeholderId, Util.hashFloat(sizeMultiplier)))))))))))))))))))));
    }



}
