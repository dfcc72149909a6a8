// Stand-in for an obfuscated library name: g.b.c.i_2 is androidx.appcompat.app.AppCompatActivity.
package g.b.c;

import androidx.appcompat.app.AppCompatActivity;

public class i_2 extends AppCompatActivity {
}
