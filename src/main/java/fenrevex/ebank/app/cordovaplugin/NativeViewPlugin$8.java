/*
 * Gson type token capturing List<Notice>, so JSON can be deserialized into a typed list of
 * notices.
 */
package fenrevex.ebank.app.cordovaplugin;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import fenrevex.ebank.app.bean.Notice;

class NativeViewPlugin$8
  extends TypeToken<List<Notice>>
{
  final NativeViewPlugin this$0;
  
  NativeViewPlugin$8(NativeViewPlugin plugin)
  {
    this.this$0 = plugin;
  }
}
