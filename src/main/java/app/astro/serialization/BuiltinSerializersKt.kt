/*
 * Gives short names to kotlinx.serialization's built-in serializers: companion-extension
 * properties for primitives, Duration, Uuid and unsigned types, top-level properties for primitive
 * and unsigned arrays, and functions that build list, set, map, map-entry, triple and object-array
 * serializers from element serializers. Each inline getter calls the library factory again on
 * every access; this code keeps no instance of its own.
 */
package app.astro.serialization

import kotlin.time.Duration
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlin.reflect.KClass

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.BooleanArraySerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.CharArraySerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.LongArraySerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.ShortArraySerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.builtins.UByteArraySerializer
import kotlinx.serialization.builtins.UIntArraySerializer
import kotlinx.serialization.builtins.ULongArraySerializer
import kotlinx.serialization.builtins.UShortArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Extends the Unit object itself, so it is read as Unit.unitSerializer, while the others here hang
 * off a type's companion.
 */
public val Unit.unitSerializer: KSerializer<Unit>
    inline get() = Unit.serializer()

public val Boolean.Companion.booleanSerializer: KSerializer<Boolean>
    inline get() = Boolean.serializer()

public val Char.Companion.charSerializer: KSerializer<Char>
    inline get() = Char.serializer()

public val Double.Companion.doubleSerializer: KSerializer<Double>
    inline get() = Double.serializer()

public val Float.Companion.floatSerializer: KSerializer<Float>
    inline get() = Float.serializer()

public val Int.Companion.intSerializer: KSerializer<Int>
    inline get() = Int.serializer()

public val Long.Companion.longSerializer: KSerializer<Long>
    inline get() = Long.serializer()

public val Short.Companion.shortSerializer: KSerializer<Short>
    inline get() = Short.serializer()

public val Byte.Companion.byteSerializer: KSerializer<Byte>
    inline get() = Byte.serializer()

/**
 * Typed with a star projection, so the result cannot encode a String without a cast, unlike
 * stringSerializer further down, which keeps KSerializer<String>.
 */
public val String.Companion.companionSerializer: KSerializer<*>
    inline get() = String.serializer()

public val Duration.Companion.durationSerializer: KSerializer<Duration>
    inline get() = Duration.serializer()

/**
 * ArraySerializer needs kClass to create the array when decoding; E may be nullable while T is
 * not, so Array<String?> uses String::class with a nullable String element serializer.
 */
@OptIn(ExperimentalSerializationApi::class)
public fun <T : Any, E : T?> contextualSerializer(kClass: KClass<T>, elementSerializer: KSerializer<E>): KSerializer<Array<E>> {
    return ArraySerializer(kClass, elementSerializer)
}

/**
 * These primitive-array serializers are typed KSerializer<*>, so cast to the concrete type, such
 * as KSerializer<BooleanArray>, before encoding.
 */
public val booleanArraySerializer: KSerializer<*>
    inline get() = BooleanArraySerializer()

public val charArraySerializer: KSerializer<*>
    inline get() = CharArraySerializer()

public val doubleArraySerializer: KSerializer<*>
    inline get() = DoubleArraySerializer()

public val floatArraySerializer: KSerializer<*>
    inline get() = FloatArraySerializer()

public val intArraySerializer: KSerializer<*>
    inline get() = IntArraySerializer()

public val longArraySerializer: KSerializer<*>
    inline get() = LongArraySerializer()

/**
 * Encodes the list as a sequence, writing each element through elementSerializer in order.
 */
public fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> {
    return ListSerializer(elementSerializer)
}

public val shortArraySerializer: KSerializer<*>
    inline get() = ShortArraySerializer()

/**
 * Encodes one entry on its own, with key and value each passed through their own serializer.
 */
public fun <K, V> mapEntrySerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map.Entry<K, V>> {
    return MapEntrySerializer(keySerializer, valueSerializer)
}

/**
 * The cast changes only the static type, so any HashMap is written in the same form as a plain
 * Map.
 */
public fun <K, V> hashMapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<HashMap<K, V>> {
    // decoding gives a LinkedHashMap, which is a HashMap
    @Suppress("UNCHECKED_CAST")
    return MapSerializer(keySerializer, valueSerializer) as KSerializer<HashMap<K, V>>
}

public val stringSerializer: KSerializer<String>
    inline get() = String.serializer()

/**
 * Shares MapSerializer with hashMapSerializer, so both write identical output and can read each
 * other's data.
 */
public fun <K, V> linkedHashMapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<LinkedHashMap<K, V>> {
    // decoding gives a LinkedHashMap
    @Suppress("UNCHECKED_CAST")
    return MapSerializer(keySerializer, valueSerializer) as KSerializer<LinkedHashMap<K, V>>
}

/**
 * When decoding, a repeated element is added to the set only once.
 */
public fun <T> hashSetSerializer(elementSerializer: KSerializer<T>): KSerializer<HashSet<T>> {
    // decoding gives a LinkedHashSet, which is a HashSet
    @Suppress("UNCHECKED_CAST")
    return SetSerializer(elementSerializer) as KSerializer<HashSet<T>>
}

public val byteArraySerializer: KSerializer<*>
    inline get() = ByteArraySerializer()

/**
 * Writes the parts in the order first, second, third, each with its own serializer.
 */
public fun <A, B, C> tripleSerializer(aSerializer: KSerializer<A>, bSerializer: KSerializer<B>, cSerializer: KSerializer<C>): KSerializer<Triple<A, B, C>> {
    return TripleSerializer(aSerializer, bSerializer, cSerializer)
}

/**
 * Both opt-ins are needed because the library marks these serializers experimental and the
 * unsigned array types are experimental too.
 */
@OptIn(ExperimentalSerializationApi::class, ExperimentalUnsignedTypes::class)
public val ubyteArraySerializer: KSerializer<*>
    inline get() = UByteArraySerializer()

@OptIn(ExperimentalSerializationApi::class, ExperimentalUnsignedTypes::class)
public val ushortArraySerializer: KSerializer<*>
    inline get() = UShortArraySerializer()

@OptIn(ExperimentalSerializationApi::class, ExperimentalUnsignedTypes::class)
public val uintArraySerializer: KSerializer<*>
    inline get() = UIntArraySerializer()

@OptIn(ExperimentalSerializationApi::class, ExperimentalUnsignedTypes::class)
public val ulongArraySerializer: KSerializer<*>
    inline get() = ULongArraySerializer()

/**
 * For String.serializer(), whose descriptor is not nullable, the result is its nullable wrapper;
 * passing that wrapper in again returns it unchanged instead of wrapping it twice.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any> KSerializer<T>.nullableSerializer(): KSerializer<T?> {
    // A serializer whose descriptor is already nullable is returned as it is; otherwise it is
    // wrapped so that null is written and read.
    return if (descriptor.isNullable) this as KSerializer<T?> else this.nullable
}

/**
 * Uuid is experimental in the standard library, hence the opt-in.
 */
@OptIn(ExperimentalUuidApi::class)
public val Uuid.Companion.uuidSerializer: KSerializer<Uuid>
    inline get() = Uuid.serializer()

public val UByte.Companion.ubyteSerializer: KSerializer<UByte>
    inline get() = UByte.serializer()

public val UShort.Companion.ushortSerializer: KSerializer<UShort>
    inline get() = UShort.serializer()

public val UInt.Companion.uintSerializer: KSerializer<UInt>
    inline get() = UInt.serializer()

public val ULong.Companion.ulongSerializer: KSerializer<ULong>
    inline get() = ULong.serializer()
