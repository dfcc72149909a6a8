// Stand-in for an obfuscated library name: g.f.a is androidx.collection.ArrayMap.
package g.f;

import androidx.collection.ArrayMap;

public class a<K, V> extends ArrayMap<K, V> {
}
