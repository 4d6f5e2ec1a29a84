/*
 * Builds and fills the registry that maps class names to stream coders. getCoderRegistry creates
 * the registry through the overridable createCoderRegistry, then fills it in initializeRegistry,
 * so a subclass can change the registry type, or call super and then add or replace entries.
 * initializeRegistry covers boxed primitives, dates, locale, time zones, big numbers, collections,
 * maps, shared application types, table sorting and animation types. A few entries are keyed by
 * names held in the strings array rather than by Class objects. A Serializable catch-all is added
 * only when the registry is not strict.
 */
package com.solvozo.base.shared;

import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.streamcoder.AnythingCoder;
import com.solvozo.base.shared.streamcoder.BigDecimalCoder;
import com.solvozo.base.shared.streamcoder.BigIntegerCoder;
import com.solvozo.base.shared.streamcoder.BooleanCoder;
import com.solvozo.base.shared.streamcoder.ByteCoder;
import com.solvozo.base.shared.streamcoder.CharacterCoder;
import com.solvozo.base.shared.streamcoder.CollectionCoder;
import com.solvozo.base.shared.streamcoder.DateCoder;
import com.solvozo.base.shared.streamcoder.DoubleCoder;
import com.solvozo.base.shared.streamcoder.EmptyListCoder;
import com.solvozo.base.shared.streamcoder.EmptyMapCoder;
import com.solvozo.base.shared.streamcoder.EmptySetCoder;
import com.solvozo.base.shared.streamcoder.FileChooserConfigCoder;
import com.solvozo.base.shared.streamcoder.FileFilterConfigCoder;
import com.solvozo.base.shared.streamcoder.FloatCoder;
import com.solvozo.base.shared.streamcoder.IntegerCoder;
import com.solvozo.base.shared.streamcoder.LocaleCoder;
import com.solvozo.base.shared.streamcoder.LongCoder;
import com.solvozo.base.shared.streamcoder.MapCoder;
import com.solvozo.base.shared.streamcoder.OidCoder;
import com.solvozo.base.shared.streamcoder.PropertiesCoder;
import com.solvozo.base.shared.streamcoder.SerializableCoder;
import com.solvozo.base.shared.streamcoder.SerializationCoder;
import com.solvozo.base.shared.streamcoder.ShortCoder;
import com.solvozo.base.shared.streamcoder.SortOrderCoder;
import com.solvozo.base.shared.streamcoder.SortingStateCoder;
import com.solvozo.base.shared.streamcoder.SqlDateCoder;
import com.solvozo.base.shared.streamcoder.TimeCoder;
import com.solvozo.base.shared.streamcoder.TimeZoneCoder;
import com.solvozo.base.shared.streamcoder.TimestampCoder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.jdesktop.animation.timing.EndBehavior;
import org.jdesktop.animation.timing.RepeatBehavior;
import org.jdesktop.animation.timing.interpolation.BouncingType;
import org.jdesktop.animation.timing.interpolation.DiscreteInterpolator;
import org.jdesktop.animation.timing.interpolation.LinearInterpolator;
import org.jdesktop.animation.timing.triggers.FocusTriggerEvent;
import org.jdesktop.animation.timing.triggers.MouseTriggerEvent;
import org.jdesktop.animation.timing.triggers.TimingTriggerEvent;

public abstract class AbstractCoderRegistryProvider implements ICoderRegistryProvider {
    /**
     * Repeating key that decode XORs against each character, cycling by position modulo the key
     * length.
     */
    private static final int[] STRING_KEY = {98, 74, 66, 47, 96};

    private static final String[] strings = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
    };

    // XORs each character with the repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ STRING_KEY[i % STRING_KEY.length]);
        }
        // Interning means equal decoded names share one String instance.
        return new String(chars).intern();
    }

    public CoderRegistry getCoderRegistry() {
        final CoderRegistry coderRegistry = createCoderRegistry();
        // The registry must exist before it can be filled, so creation comes first. Each call
        // builds a new registry and registers every coder again, so callers that want one shared
        // registry must keep the result themselves.
        initializeRegistry(coderRegistry);
        return coderRegistry;
    }

    protected CoderRegistry createCoderRegistry() {
        // The no-argument CoderRegistry constructor passes true, so this default registry is
        // strict. Its getCoder matches only exact class names, plus any ICallable implementation,
        // and never searches supertypes.
        return new CoderRegistry();
    }

    protected void initializeRegistry(CoderRegistry coderRegistry) {
        // boxed primitives
        coderRegistry.registerCoder(Short.class, new ShortCoder());
        // registerCoder puts into a map keyed by Class.getName(), so a later registration for the
        // same name replaces an earlier one. A subclass can therefore call super and then override
        // any single entry.
        coderRegistry.registerCoder(Integer.class, new IntegerCoder());
        coderRegistry.registerCoder(Long.class, new LongCoder());
        coderRegistry.registerCoder(Float.class, new FloatCoder());
        coderRegistry.registerCoder(Double.class, new DoubleCoder());
        coderRegistry.registerCoder(Boolean.class, new BooleanCoder());
        coderRegistry.registerCoder(Character.class, new CharacterCoder());
        coderRegistry.registerCoder(Byte.class, new ByteCoder());
        // dates
        coderRegistry.registerCoder(Date.class, new DateCoder());
        coderRegistry.registerCoder(java.sql.Date.class, new SqlDateCoder());
        coderRegistry.registerCoder(Timestamp.class, new TimestampCoder());
        coderRegistry.registerCoder(Time.class, new TimeCoder());
        // locale
        coderRegistry.registerCoder(Locale.class, new LocaleCoder());
        // timezones
        coderRegistry.registerCoder(TimeZone.class, new TimeZoneCoder());
        // SimpleTimeZone needs its own entry because a strict registry never falls back from a
        // subclass to the TimeZone entry.
        coderRegistry.registerCoder(SimpleTimeZone.class, new TimeZoneCoder());
        // Keyed by the name stored in strings[2] rather than a Class object. The String overload
        // of registerCoder takes it, and it gets a separate TimeZoneCoder instance.
        coderRegistry.registerCoder(strings[2], new TimeZoneCoder());
        // big numbers
        coderRegistry.registerCoder(BigInteger.class, new BigIntegerCoder());
        coderRegistry.registerCoder(BigDecimal.class, new BigDecimalCoder());
        // collections
        coderRegistry.registerCoder(ArrayList.class, new CollectionCoder(ArrayList.class));
        // Each collection type gets a CollectionCoder built with that exact class. With strict
        // lookup, ArrayList, LinkedList and Vector cannot share one entry through a common
        // interface.
        coderRegistry.registerCoder(LinkedList.class, new CollectionCoder(LinkedList.class));
        coderRegistry.registerCoder(Vector.class, new CollectionCoder(Vector.class));

        // Empty-collection coders here and below are keyed by names taken from the strings array
        // rather than by Class objects.
        coderRegistry.registerCoder(strings[1], new EmptyListCoder());

        coderRegistry.registerCoder(HashSet.class, new CollectionCoder(HashSet.class));
        coderRegistry.registerCoder(TreeSet.class, new CollectionCoder(TreeSet.class));
        
        coderRegistry.registerCoder(strings[0], new EmptySetCoder());

        coderRegistry.registerCoder(HashMap.class, new MapCoder(HashMap.class));
        coderRegistry.registerCoder(LinkedHashMap.class, new MapCoder(LinkedHashMap.class));
        coderRegistry.registerCoder(TreeMap.class, new MapCoder(TreeMap.class));
        // Properties is given its own PropertiesCoder instead of a MapCoder entry.
        coderRegistry.registerCoder(Properties.class, new PropertiesCoder());
        
        coderRegistry.registerCoder(strings[3], new EmptyMapCoder());
        
        coderRegistry.registerCoder(Oid.class, new OidCoder());
        coderRegistry.registerCoder(Anything.class, new AnythingCoder());
        
        // file chooser
        coderRegistry.registerCoder(FileChooserConfig.FileFilterConfig.class, new FileFilterConfigCoder());

        // The nested FileFilterConfig has its own binary name (Outer$Inner), so it needs an entry
        // separate from FileChooserConfig's.
        coderRegistry.registerCoder(FileChooserConfig.class, new FileChooserConfigCoder());

        // errors
        coderRegistry.registerCoder(ErrorObject.class, new SerializationCoder(ErrorObject.class));
        
        // table specific
        coderRegistry.registerCoder(SortOrder.class, new SortOrderCoder());
        coderRegistry.registerCoder(SortingState.class, new SortingStateCoder());

        // animation specific
        coderRegistry.registerCoder(LinearInterpolator.class, new SerializationCoder(LinearInterpolator.class));
        // Each animation type gets its own SerializationCoder constructed with that exact class,
        // the same pattern used for ErrorObject above.
        coderRegistry.registerCoder(DiscreteInterpolator.class, new SerializationCoder(DiscreteInterpolator.class));
        coderRegistry.registerCoder(BouncingType.class, new SerializationCoder(BouncingType.class));
        coderRegistry.registerCoder(FocusTriggerEvent.class, new SerializationCoder(FocusTriggerEvent.class));
        coderRegistry.registerCoder(MouseTriggerEvent.class, new SerializationCoder(MouseTriggerEvent.class));
        coderRegistry.registerCoder(TimingTriggerEvent.class, new SerializationCoder(TimingTriggerEvent.class));
        coderRegistry.registerCoder(EndBehavior.class, new SerializationCoder(EndBehavior.class));
        coderRegistry.registerCoder(RepeatBehavior.class, new SerializationCoder(RepeatBehavior.class));

        // Fallback if nothing else found
        if (!coderRegistry.isStrict()) {
            // In a non-strict registry, getCoder walks every superclass and interface of an
            // unregistered class, so any Serializable class without its own entry ends up with
            // this coder. With the default strict registry this branch is skipped, and
            // unregistered classes resolve to null.
            coderRegistry.registerCoder(Serializable.class, new SerializableCoder());
        }
    }

}
