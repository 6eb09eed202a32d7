package app.astro.serialization

import app.serial.BooleanSerializer
import app.serial.ByteSerializer
import app.serial.CharSerializer
import app.serial.CompanionSerializer
import app.serial.ContextualElementSerializer
import app.serial.DoubleSerializer
import app.serial.DurationSerializer
import app.serial.FloatSerializer
import app.serial.HashMapSerializer
import app.serial.HashSetSerializer
import app.serial.IntSerializer
import app.serial.LinkedHashMapSerializer
import app.serial.ListSerializer
import app.serial.LongSerializer
import app.serial.MapEntrySerializer
import app.serial.NullableSerializer
import app.serial.ShortSerializer
import app.serial.StringSerializer
import app.serial.TripleSerializer
import app.serial.UByteSerializer
import app.serial.UIntSerializer
import app.serial.ULongSerializer
import app.serial.UShortSerializer
import app.serial.UnitSerializer
import app.serial.UuidSerializer

import kotlin.Unit
import kotlin.jvm.internal.m_2
import kotlin.jvm.internal.n_2
import kotlin.jvm.internal.p_2
import kotlin.jvm.internal.s_2
import kotlin.jvm.internal.t_2
import kotlin.jvm.internal.v0_2
import kotlin.jvm.internal.z_2
import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.b_2
import kotlinx.serialization.internal.c_2
import kotlinx.serialization.internal.d_2
import kotlinx.serialization.internal.e_2
import kotlinx.serialization.internal.g_2
import kotlinx.serialization.internal.i_2
import kotlinx.serialization.internal.j_2
import kotlinx.serialization.internal.k_2
import kotlinx.serialization.internal.l_2

import kotlin.uuid.Uuid

/**
 * These receivers only provide call syntax such as Unit.unitSerializer; each inline getter ignores
 * its receiver and returns the same serializer object.
 */
public val Unit.unitSerializer: KSerializer<Unit>
    inline get() = UnitSerializer

public val m_2.booleanSerializer: KSerializer<Boolean>
    inline get() = BooleanSerializer

public val n_2.charSerializer: KSerializer<Char>
    inline get() = CharSerializer

public val p_2.doubleSerializer: KSerializer<Double>
    inline get() = DoubleSerializer

public val s_2.floatSerializer: KSerializer<Float>
    inline get() = FloatSerializer

public val t_2.intSerializer: KSerializer<Int>
    inline get() = IntSerializer

public val kotlin.jvm.internal.x_2.longSerializer: KSerializer<Long>
    inline get() = LongSerializer

public val z_2.shortSerializer: KSerializer<Short>
    inline get() = ShortSerializer

public val v0_2.byteSerializer: KSerializer<Byte>
    inline get() = ByteSerializer

public val kotlin.jvm.internal.x0_2.companionSerializer: KSerializer<*>
    inline get() = CompanionSerializer

public val kotlin.time.a_2.a_3.durationSerializer: KSerializer<kotlin.time.a_2>
    inline get() = DurationSerializer

/**
 * E is erased at runtime, so kClass travels with the element serializer to supply the array's
 * element type.
 */
public fun <T : Any, E : T?> contextualSerializer(kClass: KClass<T>, elementSerializer: KSerializer<E>): KSerializer<Array<E>> {
    return ContextualElementSerializer(kClass, elementSerializer)
}

/**
 * Array serializers are exposed as KSerializer<*>, so callers cast to the concrete array type
 * before use.
 */
public val booleanArraySerializer: KSerializer<*>
    inline get() = kotlinx.serialization.internal.a_2

public val charArraySerializer: KSerializer<*>
    inline get() = b_2

public val doubleArraySerializer: KSerializer<*>
    inline get() = c_2

public val floatArraySerializer: KSerializer<*>
    inline get() = d_2

public val intArraySerializer: KSerializer<*>
    inline get() = e_2

public val longArraySerializer: KSerializer<*>
    inline get() = g_2

/**
 * Unlike the properties, these factory functions build a fresh serializer on every call, so cache
 * the result if it is needed repeatedly.
 */
public fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> {
    return ListSerializer(elementSerializer)
}

public val shortArraySerializer: KSerializer<*>
    inline get() = kotlinx.serialization.internal.h_2

/**
 * Keys and values are handled independently by the two given serializers.
 */
public fun <K, V> mapEntrySerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map.Entry<K, V>> {
    return MapEntrySerializer(keySerializer, valueSerializer)
}

public fun <K, V> hashMapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<HashMap<K, V>> {
    return HashMapSerializer(keySerializer, valueSerializer)
}

public val stringSerializer: KSerializer<String>
    inline get() = StringSerializer

/**
 * The result type is LinkedHashMap, which keeps insertion order, unlike the HashMap from
 * hashMapSerializer.
 */
public fun <K, V> linkedHashMapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<LinkedHashMap<K, V>> {
    return LinkedHashMapSerializer(keySerializer, valueSerializer)
}

public fun <T> hashSetSerializer(elementSerializer: KSerializer<T>): KSerializer<HashSet<T>> {
    return HashSetSerializer(elementSerializer)
}

public val byteArraySerializer: KSerializer<*>
    inline get() = i_2

/**
 * Each component uses its own serializer, matched by position: first, second, third.
 */
public fun <A, B, C> tripleSerializer(aSerializer: KSerializer<A>, bSerializer: KSerializer<B>, cSerializer: KSerializer<C>): KSerializer<Triple<A, B, C>> {
    return TripleSerializer(aSerializer, bSerializer, cSerializer)
}

public val ubyteArraySerializer: KSerializer<*>
    inline get() = j_2

public val ushortArraySerializer: KSerializer<*>
    inline get() = k_2

public val uintArraySerializer: KSerializer<*>
    inline get() = l_2

public val ulongArraySerializer: KSerializer<*>
    inline get() = kotlinx.serialization.internal.m_2

@Suppress("UNCHECKED_CAST")
public fun <T : Any> KSerializer<T>.nullableSerializer(): KSerializer<T?> {
    // When descriptor.b() is true, the same serializer is returned through an unchecked cast;
    // otherwise every call wraps it in a new NullableSerializer.
    return if (descriptor.b()) this as KSerializer<T?> else NullableSerializer(this)
}

/**
 * This is reached as Uuid.uuidSerializer through the companion receiver.
 */
public val Uuid.Companion.uuidSerializer: KSerializer<Uuid>
    inline get() = UuidSerializer

public val kotlin.x_2.a_2.ubyteSerializer: KSerializer<UByte>
    inline get() = UByteSerializer

public val kotlin.z_2.a_2.ushortSerializer: KSerializer<UShort>
    inline get() = UShortSerializer

public val kotlin.b0_2.a_2.uintSerializer: KSerializer<UInt>
    inline get() = UIntSerializer

public val kotlin.e0_2.a_2.ulongSerializer: KSerializer<ULong>
    inline get() = ULongSerializer
