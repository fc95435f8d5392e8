package com.fenvimex.mirs4g.ptt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The start: launches the app under Robolectric, its host here, then reads the host's part from standard input,
 * one line each, and prints every plugin answer and every javascript the app sends to the page, the
 * notifications it posts, the toasts it shows, the sound files the device plays for it, what it sends to Bluetooth
 * accessories ("rfcomm TEXT" to the RFCOMM device, "kod.poc TEXT" to the accessory app), the activities it starts
 * ({@code activity CLASS ACTION}), the mails it sends as they arrive (to a mail server on loopback that its mail
 * settings point at) and {@code process ended} when the process ends:
 * <pre>
 * plugin SERVICE ACTION [JSON args]    a plugin call as the page makes it through the Cordova bridge
 * broadcast ACTION [JSON extras]       a system broadcast (or, for ACTION a receiver class, the explicit one an
 *                                      alarm delivers); an extra given as {"keyCode":K,"action":A} is a
 *                                      KeyEvent, as {"address":"AA:..","type":T,"name":N} a BluetoothDevice,
 *                                      as a JSON array an Object[]
 * key down|up|long KEYCODE             a device key, or one held for a long press
 * touch                                the user touches the page
 * result CODE [URI]                    the app the activity started for a result answers (-1 OK, 0 cancelled)
 * background | foreground              the user leaves the app for the home screen, or comes back
 * activity ACTION [URI|-] [JSON extras] another app starts the activity of this app that handles the intent
 * sleep MS                             time passes
 * contact NAME... NUMBER               a contact saved in the device's address book
 * addressbook                          prints the device's address book, a line per data row
 * network wifi|mobile up ADDRESS|down  the device's network changes (its callbacks, the system's connectivity broadcast)
 * doze on|off                          the device enters or leaves doze's idle mode
 * exemption on|off                     the user grants or takes back the app's battery-optimization exemption
 * phone idle|ringing|offhook [NUMBER] the device's cellular call
 * engine HOOK [JSON args]              the engine stand-in's hook plays the other party (e.g. injectIncomingCall)
 * ble connect ADDRESS                  a BLE PTT key answers the GATT connection the app opened to it
 * ble press|release                    the BLE key's button (the characteristic notification it sends)
 * ble lost                             the BLE key's link is lost (GATT disconnection, then the ACL broadcast)
 * rfcomm kap|mos connect ADDRESS       a Bluetooth device connects to the app's KAP or MOS RFCOMM server
 * rfcomm write TEXT                    the connected device writes to the app, e.g. rfcomm write ET=102;SI=1;VI=2;TI=3;
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PttStart {

    static final PrintStream OUT = System.out;
    private static GreenMail mail;
    private static int mailed;
    private static int soundsPrinted;
    private static int repliesPrinted;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(PttStart.class);
        result.getFailures().forEach(f -> OUT.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        mail = AppHost.mailServer();
        Thread mails = new Thread(() -> {
            try {
                for (;; Thread.sleep(50)) {
                    printMails();
                }
            } catch (Exception e) {
                OUT.println("error: " + e);
            }
        }, "mails");
        mails.setDaemon(true);
        mails.start();
        // ACRA ends the process after a crash report with System.exit
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                printMails();
            } catch (Exception e) {
                OUT.println("error: " + e);
            }
            OUT.println("process ended");
        }));
        host.launch();
        print(host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            OUT.println("> " + line);
            String[] part = line.split("\\s+", 4);
            try {
                switch (part[0]) {
                    case "plugin":
                        host.exec(part[1], part[2], part.length > 3 ? part[3] : "[]");
                        break;
                    case "broadcast":
                        host.broadcast(part[1], line.split("\\s+", 3).length > 2 ? line.split("\\s+", 3)[2] : null);
                        break;
                    case "key":
                        if ("long".equals(part[1])) {
                            host.longPress(Integer.parseInt(part[2]));
                        } else {
                            host.key(Integer.parseInt(part[2]), "down".equals(part[1]));
                        }
                        break;
                    case "touch":
                        host.touch();
                        break;
                    case "result":
                        host.result(Integer.parseInt(part[1]), part.length > 2 ? part[2] : null);
                        break;
                    case "phone":
                        host.phone(part[1], part.length > 2 ? part[2] : null);
                        break;
                    case "engine":
                        OUT.println("engine " + part[1] + " -> " + host.engine(part[1], line.split("\\s+", 3).length > 2
                                ? line.split("\\s+", 3)[2] : "[]"));
                        break;
                    case "contact":
                        host.addressBookContact(line.substring(8, line.lastIndexOf(' ')).trim(),
                                line.substring(line.lastIndexOf(' ') + 1));
                        break;
                    case "addressbook":
                        host.addressBook().forEach(row -> OUT.println("addressbook " + row));
                        break;
                    case "activity":
                        String[] act = line.split("\\s+", 4);
                        host.startActivity(act[1], act.length > 2 && !act[2].equals("-") ? act[2] : null,
                                act.length > 3 ? act[3] : null);
                        break;
                    case "background":
                        host.background();
                        break;
                    case "foreground":
                        host.foreground();
                        break;
                    case "sleep":
                        host.sleep(Long.parseLong(part[1]));
                        break;
                    case "network":
                        host.network(part[1], "up".equals(part[2]) ? part[3] : null);
                        break;
                    case "ble":
                        if ("connect".equals(part[1])) {
                            host.bleConnect(part[2]);
                        } else if ("lost".equals(part[1])) {
                            host.bleLost();
                        } else if (part[1].matches("press|release")) {
                            host.bleButton("press".equals(part[1]));
                        } else {
                            OUT.println("unknown line: " + line);
                        }
                        break;
                    case "rfcomm":
                        if ("write".equals(part[1])) {
                            host.rfcommWrite(line.split("\\s+", 3)[2]);
                        } else {
                            host.rfcommConnect(part[1], part[3]);
                        }
                        break;
                    case "doze":
                        host.doze("on".equals(part[1]));
                        break;
                    case "exemption":
                        host.exemption("on".equals(part[1]));
                        break;
                    default:
                        OUT.println("unknown line: " + line);
                }
            } catch (Exception e) {
                OUT.println("error: " + e);
            }
            print(host);
        }
    }

    private static void print(AppHost host) throws Exception {
        for (String s : host.take()) {
            OUT.println(s);
        }
        for (String toast : host.toasts()) {
            OUT.println("toast " + toast);
        }
        for (; soundsPrinted < host.sounds.size(); soundsPrinted++) {
            OUT.println("sound " + host.sounds.get(soundsPrinted));
        }
        for (; repliesPrinted < host.accessoryReplies.size(); repliesPrinted++) {
            OUT.println(host.accessoryReplies.get(repliesPrinted).replace("\r", "\\r"));
        }
        for (Intent started = shadowOf(host.app).getNextStartedActivity(); started != null;
                started = shadowOf(host.app).getNextStartedActivity()) {
            ResolveInfo target = host.app.getPackageManager().resolveActivity(started, 0);
            OUT.println("activity " + (started.getComponent() != null ? started.getComponent().getClassName()
                    : target != null ? target.activityInfo.name : "-") + " " + started.getAction());
        }
        printMails();
    }

    /** Prints the mails the server received since the last call. */
    private static synchronized void printMails() throws Exception {
        MimeMessage[] received = mail.getReceivedMessages();
        for (; mailed < received.length; mailed++) {
            Object content = received[mailed].getContent();
            String attached = content instanceof Multipart && ((Multipart) content).getCount() > 1
                    ? " [" + ((Multipart) content).getBodyPart(1).getFileName() + "]" : "";
            OUT.println("mail to " + received[mailed].getAllRecipients()[0] + ": " + received[mailed].getSubject() + attached);
        }
    }
}
