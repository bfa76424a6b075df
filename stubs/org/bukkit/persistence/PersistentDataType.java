// Stand-in for the Bukkit API (not served): the types a data container can store.
package org.bukkit.persistence;

/**
 * A storable type: T is how it is stored, Z how callers see it. Here both are the same.
 */
public interface PersistentDataType<T, Z> {

    PersistentDataType<String, String> STRING = of(String.class);
    PersistentDataType<Integer, Integer> INTEGER = of(Integer.class);

    Class<Z> getComplexType();

    private static <T> PersistentDataType<T, T> of(Class<T> type) {
        return new PersistentDataType<T, T>() {
            @Override
            public Class<T> getComplexType() {
                return type;
            }
        };
    }
}
