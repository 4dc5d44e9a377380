package fr.selnefen.app.vignette;

import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;

// Reçoit l'état de la journée de la page et met à jour vignettes et notification.
@CapacitorPlugin(
    name = "SelnefenVignette",
    permissions = { @Permission(alias = "notifications", strings = "android.permission.POST_NOTIFICATIONS") }
)
public class VignettePlugin extends Plugin {

  @PluginMethod
  public void maj(PluginCall call) {
    JSObject d = call.getData();
    // The full call data is stored before any refresh, so widgets and the notification read the
    // new state.
    Journee.ecrire(getContext(), d);
    Vignettes.toutMettreAJour(getContext());

    // Android 13+ : l'autorisation de notifier est demandée quand la journée est en cours.
    if ("en_cours".equals(d.getString("etat"))
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        && getPermissionState("notifications") != PermissionState.GRANTED) {
      // In this branch the call is resolved later in apresAccord, not here.
      requestPermissionForAlias("notifications", call, "apresAccord");
      return;
    }
    JourneeEnCours.maj(getContext());
    call.resolve();
  }

  @PermissionCallback
  private void apresAccord(PluginCall call) {
    // Accordée ou non : maj vérifie elle-même si les notifications sont permises.
    JourneeEnCours.maj(getContext());
    call.resolve();
  }

  @PluginMethod
  public void vider(PluginCall call) {
    // Stored state is cleared first, so the widgets redraw from the defaults.
    Journee.vider(getContext());
    Vignettes.toutMettreAJour(getContext());
    JourneeEnCours.effacer(getContext());
    call.resolve();
  }
}
