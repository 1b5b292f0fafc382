/*
 * Runs a VPN session as an Android VpnService. On a start command it probes the candidate servers
 * in groups sorted by ping and keeps the first one that answers successfully. It then starts a
 * local SOCKS process, a DNS process and a tun-to-SOCKS process, builds the tun interface and
 * passes its descriptor to the last process over a local socket. Start and stop work is posted to
 * one operator handler thread, so these steps run one after another in the order they were posted.
 * Numbered progress states go out through the state broadcaster, and any failure or helper-process
 * exit goes through onMessage to the same stop path.
 */
package com.obdador.tahiti.coreservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.process.GuardedProcess;
import app.service.LifecycleVpnService;
import app.util.ActivityLauncher;
import app.util.Logger;
import app.util.TcpFastOpenUtil;
import app.util.ToastUtil;

import cloud.freevpn.core.JniHelper;

import com.ironmeta.security.turbo.proxy.vpntomato.R;
import com.obdador.tahiti.MainActivity;
import com.obdador.tahiti.bean.ConnectionInfo;
import com.obdador.tahiti.bean.CoreServiceState;
import com.obdador.tahiti.bean.ProbeResult;
import com.obdador.tahiti.bean.VPNServer;
import com.obdador.tahiti.bridge.viewmodel.CoreServiceViewModel;
import com.obdador.tahiti.common.AppSettings;
import com.obdador.tahiti.constants.ConnectionStates;
import com.obdador.tahiti.constants.ServiceActions;
import com.obdador.tahiti.constants.StatusCodes;
import com.obdador.tahiti.coreservice.callback.MessageCallback;
import com.obdador.tahiti.coreservice.component.ConnectionBroadcaster;
import com.obdador.tahiti.coreservice.component.PortSelector;
import com.obdador.tahiti.coreservice.component.StateBroadcaster;
import com.obdador.tahiti.coreservice.component.StubHolder;
import com.obdador.tahiti.coreservice.helper.BypassPackageStore;
import com.obdador.tahiti.coreservice.helper.DeviceSignature;
import com.obdador.tahiti.coreservice.helper.DnsConfigWriter;
import com.obdador.tahiti.coreservice.notification.NotificationController;
import com.obdador.tahiti.coreservice.socket.ProtectThread;
import com.obdador.tahiti.coreservice.socket.TrafficThread;
import com.obdador.tahiti.exception.CoreServiceProfileNotResolvedException;
import com.obdador.tahiti.exception.CoreServiceSecurityException;
import com.obdador.tahiti.exception.CoreServiceSendFdFailedException;
import com.obdador.tahiti.exception.VPNServerBusyException;
import com.obdador.tahiti.exception.VPNServerNullException;
import com.obdador.tahiti.exception.VPNServiceEstablishException;
import com.obdador.tahiti.exception.VPNServiceEstablishNullException;
import com.obdador.tahiti.probe.ServerProbe;

import org.apache.commons.lang3.ArrayUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class CoreService extends LifecycleVpnService implements MessageCallback {
    private static final String TAG = "CoreService";
    /**
     * Set by server selection in startCoreService; releaseResources does not clear it, so the stop
     * summary can still read the last server's region and host.
     */
    private VPNServer currentServer = null;
    private CoreServiceViewModel viewModel = null;
    /**
     * Supplies the local port that the SOCKS, DNS and tun processes all read; every helper-process
     * exit callback increments it, so the next start uses a different port.
     */
    private PortSelector portSelector = null;
    private StateBroadcaster stateBroadcaster = null;
    private ConnectionBroadcaster connectionBroadcaster = null;
    private StubHolder stubHolder = null;
    private GuardedProcess localProcess = null;
    private GuardedProcess dnsProcess = null;
    private GuardedProcess tunProcess = null;
    private ProtectThread monitorThread = null;
    private TrafficThread statsThread = null;
    /**
     * Set by establishTun; closed and nulled only in releaseResources.
     */
    private ParcelFileDescriptor tunFd = null;
    private HandlerThread operatorThread = null;
    /**
     * Created in onCreate before any start or stop can be posted; every teardown and start task is
     * queued on it.
     */
    private volatile Handler operatorHandler = null;
    private NotificationController vpnNotifier = null;

    /**
     * Posts the teardown, so a stop requested during a start runs only after that start task
     * returns. The region, host, uptime and traffic totals are captured before anything is
     * released. State 5 is reported before the release and state 6 after it. When launchApp is
     * set, the app is reopened with action 3 and the captured values as extras.
     */
    private void stopVpnInternal(int status, boolean launchApp) {
        this.operatorHandler.post(() -> {
            Logger.logVerbose(TAG, "stop vpn");
            String regionCode = null;
            VPNServer server = this.currentServer;
            if (server != null) {
                regionCode = server.getRegionCode();
            }
            String serverAddress = server == null ? null : server.getHost();
            // Uptime comes from the state broadcaster and is read before state 5 is reported.
            long connectedMillis = getConnectedMillis();
            // totals from the traffic live data; with no value yet, both read as 0
            ConnectionInfo traffic = this.viewModel.getTrafficLiveData().getValue();
            long bytesUp = traffic == null ? 0 : traffic.getTxTotal();
            long bytesDown = traffic == null ? 0 : traffic.getRxTotal();
            reportProgress(5, status, 0);
            releaseResources();
            reportProgress(6, status, 0);

            // The notification created by startCoreService is cancelled on every stop, whether the
            // stop is an error or a user request.
            vpnNotifier.cancelNotification();
            if (launchApp) {
                // reopen the app with the session summary
                PackageManager packageManager = getPackageManager();
                if (packageManager != null) {
                    Intent intent = packageManager.getLaunchIntentForPackage(AppSettings.getInstance().getPackageName());
                    intent.putExtra("key_extra_action", 3);
                    intent.putExtra("key_extra_region_code", regionCode);
                    intent.putExtra("key_extra_server_ip", serverAddress);
                    intent.putExtra("key_extra_connected_milli_seconds", connectedMillis);
                    intent.putExtra("key_extra_upload_total", bytesUp);
                    intent.putExtra("key_extra_download_total", bytesDown);
                    startActivity(intent);
                }
            }
        });
    }

    private void startCoreService(List<VPNServer> listOfServer) {
        // Runs the whole connect sequence on the operator thread: permission check, state gate,
        // selection, helper threads, processes, tunnel, and a final state gate. Each early return
        // leaves cleanup to a stop that onMessage or checkVpnPrepared has already posted, or does
        // nothing if the state gate refused the start.
        this.operatorHandler.post(() -> {
            Logger.logVerbose(TAG, "startCoreService vpn");
            vpnNotifier.createNotification();
            // check if the vpn has been prepared
            if (!checkVpnPrepared()) {
                // vpn service need prepare
                reportProgress(1, StatusCodes.NONE, 0);
                return;
            }
            CoreServiceState currentState = getCoreServiceState();
            // The start is refused when the current broadcaster state does not allow testing, for
            // example while another attempt is still running.
            if (!ConnectionStates.canStartTesting(currentState.getState())) {
                return;
            }

            reportProgress(2, StatusCodes.NONE, 0);
            // Clears any threads, processes or descriptor left from an earlier session before new
            // ones are created.
            releaseResources();
            try {
                // Blocks the operator thread until a probe succeeds or every probe has finished or
                // failed.
                this.currentServer = selectBestServer(listOfServer);
            } catch (VPNServerNullException e) {
                e.printStackTrace();
                onMessage(StatusCodes.SERVER_LIST_EMPTY, null);
                return;
            } catch (VPNServerBusyException e) {
                e.printStackTrace();
                onMessage(StatusCodes.SERVERS_BUSY, null);
                return;
            }

            // The state is checked again after the possibly long selection; if it no longer allows
            // connecting, the start ends with no further report.
            if (!ConnectionStates.canStartConnecting(getCoreServiceState().getState())) {
                return;
            }

            reportProgress(3, StatusCodes.NONE, 0);
            // start VPN monitor thread
            this.monitorThread = new ProtectThread(this, this);
            this.monitorThread.start();
            this.statsThread = new TrafficThread(this, null);
            this.statsThread.start();

            // The order matters: the SOCKS process and the DNS process must exist before the
            // tunnel process, which is given the SOCKS port and a DNS gateway derived from it. On
            // failure, onMessage posts a stop that releases whatever had already been started.
            try {
                startSocksProcess();
                startDnsProcess();
                establishTunnel();
            } catch (CoreServiceProfileNotResolvedException e) {
                e.printStackTrace();
                onMessage(StatusCodes.PROFILE_NOT_RESOLVED, null);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                onMessage(StatusCodes.IO_ERROR, null);
                return;
            } catch (CoreServiceSecurityException e) {
                e.printStackTrace();
                onMessage(StatusCodes.SECURITY_ERROR, null);
                return;
            } catch (VPNServiceEstablishException e) {
                e.printStackTrace();
                onMessage(StatusCodes.ESTABLISH_FAILED, null);
                return;
            } catch (VPNServiceEstablishNullException e) {
                e.printStackTrace();
                onMessage(StatusCodes.ESTABLISH_NULL, null);
                return;
            } catch (CoreServiceSendFdFailedException e) {
                e.printStackTrace();
                onMessage(StatusCodes.SEND_FD_FAILED, null);
                return;
            }

            if (!ConnectionStates.canMarkConnected(getCoreServiceState().getState())) {
                return;
            }

            // Reports state 4 and opens the app with action 2 once every step has succeeded.
            reportProgress(4, StatusCodes.NONE, 0);
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                Intent intent = packageManager.getLaunchIntentForPackage(AppSettings.getInstance().getPackageName());
                intent.putExtra("key_extra_action", 2);
                startActivity(intent);
            }

        });
    }

    /**
     * Probes run on a 10-thread pool, while a separate tester thread staggers their submission by
     * ping group. The initial progress is 50 divided by the server count using integer division,
     * for example 12 for 4 servers and 0 for 60 servers. An empty or null list throws
     * VPNServerNullException, and a null result from the wait throws VPNServerBusyException.
     */
    private VPNServer selectBestServer(List<VPNServer> listOfServer) throws VPNServerNullException, VPNServerBusyException {
        if (listOfServer == null || listOfServer.size() == 0) {
            throw new VPNServerNullException();
        }
        int totalServers = listOfServer.size();
        ExecutorService threadPool = Executors.newFixedThreadPool(10);
        CompletionService<ProbeResult> taskQueue = new ExecutorCompletionService<>(threadPool);
        HandlerThread testerThread = new HandlerThread("core-service-testing");
        testerThread.start();
        Handler testerHandler = new Handler(testerThread.getLooper());
        this.reportProgress(2, StatusCodes.NONE, 50 / totalServers);
        scheduleTests(testerHandler, threadPool, taskQueue, listOfServer);
        VPNServer bestVPNServer = waitForFastestServer(threadPool, taskQueue, totalServers);
        // Runs only after the wait returns, so probes still running when a winner is found are
        // stopped here rather than left to finish.
        shutdownTesting(testerThread, threadPool);
        if (bestVPNServer == null) {
            throw new VPNServerBusyException();
        }
        return bestVPNServer;
    }


    /**
     * Stops the monitor and stats threads, then the SOCKS, tun and DNS processes, and finally
     * closes the tun descriptor. Each field is nulled after it is stopped, so calling this again,
     * or calling it before any start, does nothing.
     */
    private void releaseResources() {
        if (this.monitorThread != null) {
            this.monitorThread.stopProtecting();
            this.monitorThread = null;
        }
        if (this.statsThread != null) {
            this.statsThread.stopTracking();
            this.statsThread = null;
        }
        if (this.localProcess != null) {
            this.localProcess.stop();
            this.localProcess = null;
        }
        if (this.tunProcess != null) {
            this.tunProcess.stop();
            this.tunProcess = null;
        }
        if (this.dnsProcess != null) {
            this.dnsProcess.stop();
            this.dnsProcess = null;
        }
        //  close the tun device
        if (this.tunFd != null) {
            try {
                this.tunFd.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Nulled in finally, so a close that throws still leaves no stale descriptor for
                // the next session.
                this.tunFd = null;
            }
        }
    }

    // check if the vpn service is prepared
    private boolean checkVpnPrepared() {
        // VpnService.prepare returns null when VPN permission is already granted. Otherwise this
        // queues a stop without reopening the app and opens MainActivity with action 1 so the user
        // can grant permission. If prepare throws, the user only sees a toast and the start is
        // abandoned.
        try {
            if (VpnService.prepare(this) == null) {
                return true;
            }
            Logger.logVerbose(TAG, "vpn service need prepare");
            stopVpnService(false);
            Intent launchIntent = new Intent(this, MainActivity.class);
            launchIntent.putExtra("key_extra_action", 1);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivitySafely(this, launchIntent);
            return false;
        } catch (Exception e) {
            ToastUtil.showToast(getApplicationContext(), "Your device does not support VPN Services.\nPlease make sure your VPN permission is ON in the system settings.");
            return false;
        }
    }

    /**
     * Writes the DNS config into the files directory using the current port and two upstream
     * resolvers, then launches the bundled native binary with that config name. Its exit callback
     * increments the port and posts a stop with PROCESS_EXITED.
     */
    private void startDnsProcess() throws IOException {
        File libCcdDns = new File(getApplicationInfo().nativeLibraryDir, "libccddns.so");
        String configPath = "ccddns.conf";
        DnsConfigWriter.writeDnsConfig(getFilesDir(), configPath, this.portSelector.getPort(), "8.8.8.8,208.67.222.222");
        String libCcdDnsPath = libCcdDns.getAbsolutePath();
        String[] cmdList = new String[4];
        cmdList[0] = libCcdDnsPath;
        cmdList[1] = "-c";
        cmdList[2] = configPath;
        cmdList[3] = "-V";
        GuardedProcess process = new GuardedProcess(this, cmdList);
        process.startProcess(() -> {
            this.portSelector.increment();
            onMessage(StatusCodes.PROCESS_EXITED, null);
        });
        this.dnsProcess = process;
    }

    private void startSocksProcess() throws CoreServiceProfileNotResolvedException, CoreServiceSecurityException, IOException {
        if (this.currentServer == null) {
            throw new CoreServiceProfileNotResolvedException();
        }
        String host = this.currentServer.getHost();
        int remotePort = this.currentServer.getPort();
        String password = this.currentServer.getPassword();
        String method = this.currentServer.getMethod();

        int localPort = this.portSelector.getPort();
        if (TextUtils.isEmpty(host) || remotePort == 0 || TextUtils.isEmpty(password) || TextUtils.isEmpty(method)) {
            throw new CoreServiceProfileNotResolvedException();
        }
        String timeSignature = DeviceSignature.buildTimedSignature(this);
        String appSignature = DeviceSignature.buildStaticSignature(this);
        String randomValue = String.valueOf(DeviceSignature.getRotatingOffset());
        String androidId = DeviceSignature.getDeviceId(this);

        if (TextUtils.isEmpty(timeSignature) || TextUtils.isEmpty(appSignature)) {
            throw new CoreServiceSecurityException();
        }
        File libCcdsocksLocal = new File(getApplicationInfo().nativeLibraryDir, "libccdsocks-local.so");
        String libCcdsocksLocalPath = libCcdsocksLocal.getAbsolutePath();

        String[] cmd = {
                libCcdsocksLocalPath,
                "-V",
                "-u",
                "-b",
                "127.0.0.1",
                "-s",
                host,
                "-p",
                String.valueOf(remotePort),
                "-l",
                String.valueOf(localPort),
                "-k",
                password,
                "-m",
                method,
                "-t",
                String.valueOf(600),
                "-x", timeSignature,
                "-y", appSignature,
                "-C", randomValue,
                "-I", androidId,
                "-M", DeviceSignature.getCountryCode(getApplicationContext())
        };

        if (TcpFastOpenUtil.isTcpFastOpenEnabled()) {
            cmd = ArrayUtils.add(cmd, "--fast-open");
        }

        GuardedProcess process = new GuardedProcess(this, cmd);
        // Like the other helper processes, an unexpected exit moves the port on by one and posts a
        // stop with PROCESS_EXITED.
        process.startProcess(() -> {
            portSelector.increment();
            onMessage(StatusCodes.PROCESS_EXITED, null);
        });
        localProcess = process;
    }

    private void establishTunnel() throws VPNServiceEstablishException, VPNServiceEstablishNullException, IOException, CoreServiceSendFdFailedException {
        String tunGateway = "1";
        String tunDnsGateway = "2";
        String tunGatewayAddress = String.format(Locale.ENGLISH, "26.26.26.%s", tunGateway);
        String tunGatewayDnsAddress = String.format(Locale.ENGLISH, "26.26.26.%s", tunDnsGateway);
        String tunGateway6 = String.format(Locale.ENGLISH, "fdfe:dcba:9876::%s", tunGateway);
        String tunGateway6Dns = String.format(Locale.ENGLISH, "fdfe:dcba:9876::%s", tunDnsGateway);
        int socksListenPort = this.portSelector.getPort();
        VpnService.Builder vpnBuilder = new VpnService.Builder();
        vpnBuilder.setSession(getResources().getString(R.string.common_app_name))
                .setMtu(1500)
                .addAddress(tunGatewayAddress, 24)
                .addDnsServer("8.8.8.8")
                .addAddress(tunGateway6, 126)
                .addRoute("::", 0);
        // add IPv4 global route
        vpnBuilder.addRoute("0.0.0.0", 0);

        // exclude the bypassed apps from the tunnel
        if (BypassPackageStore.isLollipopOrLater()) {
            // Each stored bypass package is excluded from the tunnel; a package that is not
            // installed is only logged and the loop continues.
            for (String packageName : BypassPackageStore.getBypassPackages(this)) {
                // The app's own package is skipped here because it is added exactly once after the
                // loop, whether or not it appears in the stored list.
                if (TextUtils.equals(packageName, AppSettings.getInstance().getPackageName())) {
                    continue;
                }
                try {
                    vpnBuilder.addDisallowedApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Logger.logVerbose(TAG, "disallowed proxy apps add err for invalid package name");
                }
            }

            try {
                // add our app to the disallow list
                vpnBuilder.addDisallowedApplication(AppSettings.getInstance().getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // May block for several seconds while retrying, and throws if no descriptor is obtained.
        int tunDeviceFd = establishTun(vpnBuilder);

        File libTun2CcdSocks = new File(getApplicationInfo().nativeLibraryDir, "libtun2ccdsocks.so");
        String libTun2CcdSocksPath = libTun2CcdSocks.getAbsolutePath();

        String[] cmd = {
                libTun2CcdSocksPath,
                "--netif-ipaddr",
                tunGatewayDnsAddress,
                "--netif-netmask",
                "255.255.255.0",
                "--socks-server-addr",
                "127.0.0.1" + ":" + socksListenPort,
                "--tunfd",
                String.valueOf(tunDeviceFd),
                "--tunmtu",
                String.valueOf(1500),
                "--sock-path",
                "sock_path",
                "--loglevel",
                "3"
        };
        // append ipv6 tun device address
        cmd = ArrayUtils.add(cmd, "--netif-ip6addr");
        cmd = ArrayUtils.add(cmd, tunGateway6Dns);
        // enable UDP relay
        cmd = ArrayUtils.add(cmd, "--enable-udprelay");

        // append DNS gateway
        cmd = ArrayUtils.add(cmd, "--dnsgw");
        String dnsGateway = String.format(Locale.ENGLISH, "%s:%d", "127.0.0.1", socksListenPort + 53);
        cmd = ArrayUtils.add(cmd, dnsGateway);
        GuardedProcess proc = new GuardedProcess(this, cmd);

        proc.startProcess(() -> {
            this.portSelector.increment();
            onMessage(StatusCodes.PROCESS_EXITED, null);
        });
        this.tunProcess = proc;

        // The descriptor is sent only after the process has been started, because it has to be
        // listening on sock_path to receive it; sendTunFd retries with growing delays to allow for
        // that.
        if (!sendTunFd(tunDeviceFd)) {
            throw new CoreServiceSendFdFailedException();
        }
    }

    @Override
    public void onMessage(int status, String message) {
        Logger.logVerbose(TAG, "on error");
        stopVpnInternal(status, false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        if (TextUtils.equals(SERVICE_INTERFACE, action)) {
            return super.onBind(intent);
        }
        if (TextUtils.equals(ServiceActions.BIND_CORE_SERVICE, action)) {
            return this.stubHolder.getStub();
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //  create the vpn notification channel for android O and above
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            List<NotificationChannel> notificationChannelList = new ArrayList<>();
            NotificationChannel infoChannel = new NotificationChannel("channel_info", "VPN Info", NotificationManager.IMPORTANCE_LOW);
            NotificationChannel importantChannel = new NotificationChannel("channel_important", "Important", NotificationManager.IMPORTANCE_HIGH);

            notificationChannelList.add(infoChannel);
            notificationChannelList.add(importantChannel);

            notificationManager.createNotificationChannels(notificationChannelList);
        }

        this.operatorThread = new HandlerThread("core-service-operator");
        this.operatorThread.start();
        this.operatorHandler = new Handler(this.operatorThread.getLooper());

        this.viewModel = new CoreServiceViewModel(getApplication());
        this.portSelector = new PortSelector();
        this.stateBroadcaster = new StateBroadcaster(this);
        this.connectionBroadcaster = new ConnectionBroadcaster(this);
        this.stubHolder = new StubHolder(this);
        this.vpnNotifier = new NotificationController(this);
    }

    @Override
    public void onDestroy() {
        // Tasks already posted still run before the operator thread ends.
        this.operatorThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public void onRevoke() {
        Logger.logVerbose(TAG, "on revoke");
        stopVpnService(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            String method = intent.getStringExtra("extra_key_method");
            if (TextUtils.equals(method, "extra_value_method_start")) {
                if (ConnectionStates.needsStopBeforeStart(getCoreServiceState().getState())) {
                    stopVpnService(false);
                }
                startCoreService(intent.getParcelableArrayListExtra("extra_key_vpn_server_list"));
            } else if (TextUtils.equals(method, "extra_value_method_stop")) {
                stopVpnService(true);
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Groups servers by exact ping value, keeping list order within each group; for example, pings
     * A=80, B=40, C=80 give {40:[B], 80:[A, C]}.
     */
    private HashMap<Integer, List<VPNServer>> groupServersByPing(List<VPNServer> listOfServer) {
        HashMap<Integer, List<VPNServer>> hashMap = new HashMap<>();
        for (int i = 0; i < listOfServer.size(); i++) {
            VPNServer detailedServerInformation = listOfServer.get(i);
            int ping = detailedServerInformation.getPing();
            List<VPNServer> group = hashMap.get(ping);
            if (group == null) {
                group = new ArrayList<>();
                hashMap.put(ping, group);
            }
            group.add(detailedServerInformation);
        }
        return hashMap;
    }

    /**
     * Every numbered state and progress value for the UI goes through here to the state
     * broadcaster.
     */
    public void reportProgress(int state, int errorCode, int progress) {
        this.stateBroadcaster.updateState(state, errorCode, progress);
    }

    public CoreServiceState getCoreServiceState() {
        return this.stateBroadcaster.getState();
    }

    public void removeStateListener(StateCallback callback) {
        this.stateBroadcaster.removeCallback(callback);
    }

    public void addStateListener(StateCallback callback) {
        this.stateBroadcaster.addCallback(callback);
    }

    public void removeTrafficListener(ConnectedCallback callback) {
        this.connectionBroadcaster.removeCallback(callback);
    }

    public void addTrafficListener(ConnectedCallback callback) {
        this.connectionBroadcaster.addCallback(callback);
    }

    public VPNServer getCurrentServer() {
        return this.currentServer;
    }

    /**
     * Uptime is tracked by the state broadcaster rather than by this service.
     */
    public long getConnectedMillis() {
        return this.stateBroadcaster.getUptime();
    }

    public CoreServiceViewModel getViewModel() {
        return this.viewModel;
    }

    private void stopVpnService(boolean launchApp) {
        stopVpnInternal(StatusCodes.NONE, launchApp);
    }


    /**
     * Tries establish up to four times, with intervalSeconds at 1, 2, 3 and 4. After each miss it
     * calls prepare again and sleeps that many seconds, for up to 10 seconds in total. A failure
     * on the last attempt throws VPNServiceEstablishException if that attempt threw, or
     * VPNServiceEstablishNullException if it returned null.
     */
    private int establishTun(VpnService.Builder builder) throws VPNServiceEstablishException, VPNServiceEstablishNullException {
        Exception error = null;
        if (builder == null) {
            throw new VPNServiceEstablishNullException();
        }
        int intervalSeconds = 1;
        do {
            try {
                this.tunFd = builder.establish();
                // A null return after an earlier exception resets error, so only the last attempt
                // decides which exception is thrown.
                error = null;
            } catch (Exception e) {
                error = e;
                error.printStackTrace();
            }
            if (this.tunFd != null) {
                return this.tunFd.getFd();
            }
            VpnService.prepare(this);
            try {
                Thread.sleep(intervalSeconds * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            intervalSeconds++;
        } while (intervalSeconds < 5);
        if (error != null) {
            throw new VPNServiceEstablishException();
        }
        throw new VPNServiceEstablishNullException();
    }

    private boolean sendTunFd(int tunFd) {
        // A descriptor of -1 fails at once without any attempt.
        if (tunFd == -1) {
            Logger.logVerbose(TAG, "send fd to sock path unsuccessfully");
            return false;
        }
        int retries = 0;
        while (true) {
            try {
                // The sleep before each attempt doubles, from 30 ms up to 15360 ms on the tenth
                // attempt, for at most about 30.7 seconds in total. An interrupt only cuts the
                // current sleep short.
                Thread.sleep(30 << retries);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // sock_path is the socket the tun2ccdsocks process receives the tun fd on
            if (JniHelper.sendFd(tunFd, new File(getFilesDir(), "sock_path").getAbsolutePath()) != -1) {
                Logger.logVerbose(TAG, "send fd to sock path successfully");
                return true;
            }
            retries++;
            if (retries >= 10) {
                Logger.logVerbose(TAG, "send fd to sock path unsuccessfully");
                return false;
            }
        }
    }

    // shutdown the testing
    private void shutdownTesting(HandlerThread testingThread, ExecutorService executorService) {
        try {
            // Quitting ends the tester thread and drops the group posts still pending on it. A
            // submit racing the shutdown is rejected and caught.
            testingThread.quit();
            // shutdownNow interrupts running probes and discards queued ones; any later submit is
            // rejected, and isTestCancelled then reports true.
            executorService.shutdownNow();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    // wait for the fastest server
    private VPNServer waitForFastestServer(ExecutorService executorService, CompletionService<ProbeResult> completionService, int totalServers) {
        // Results are taken in completion order, so the first successful probe to finish wins even
        // if its ping group was scheduled later. Progress before each take is (i + 1) * 100 /
        // total, for example 33, 66 and 100 for three servers. The finally block reports 100 on
        // every exit. One probe that throws, or an interrupt, ends the whole wait with null, which
        // the caller reports as busy.
        try {
            if (!isTestCancelled(executorService)) {
                for (int i = 0; i < totalServers; i++) {
                    this.reportProgress(2, StatusCodes.NONE, (((i + 1) * 100) / totalServers));

                    Future<ProbeResult> future = completionService.take();
                    ProbeResult result = future.get();
                    if (result != null && result.isSuccess()) {
                        return result.getServer();
                    }
                }
                return null;
            }
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        } finally {
            this.reportProgress(2, StatusCodes.NONE, 100);
        }
    }

    // check if the test is cancelled
    private boolean isTestCancelled(ExecutorService executorService) {
        // Thread.interrupted also clears the calling thread's interrupt flag. The result is true
        // either when that flag was set or when the pool has been shut down.
        if (Thread.interrupted()) {
            return true;
        }
        return executorService.isShutdown();
    }


    private void scheduleTests(Handler handler, ExecutorService executorService, CompletionService<ProbeResult> completionService, List<VPNServer> listOfServer) {
        if (isTestCancelled(executorService)) {
            return;
        }
        // Ping values are sorted in ascending order, and group k is posted at k * 200 ms on the
        // tester thread. For example, pings 40, 80 and 120 are submitted at 0, 200 and 400 ms, so
        // lower-ping servers get a head start.
        HashMap<Integer, List<VPNServer>> groupedServers = groupServersByPing(listOfServer);
        ArrayList<Integer> pingIndexes = new ArrayList<>(groupedServers.keySet());
        Collections.sort(pingIndexes);

        int index = 0;
        for (Iterator<Integer> iterator = pingIndexes.iterator(); iterator.hasNext(); index++) {
            int ping = iterator.next();
            handler.postDelayed(() -> {
                List<VPNServer> listOfServerGroupedByPing = groupedServers.get(ping);
                submitTests(executorService, completionService, listOfServerGroupedByPing);
            }, index * 200);
        }
    }

    /**
     * Stops submitting the rest of the group as soon as the pool is shut down or a submit is
     * rejected.
     */
    private void submitTests(ExecutorService executorService, CompletionService<ProbeResult> completionService, List<VPNServer> servers) {
        for (VPNServer server : servers) {
            if (isTestCancelled(executorService)) {
                return;
            }
            try {
                completionService.submit(new ServerProbeTask(server));
            } catch (RejectedExecutionException exception) {
                exception.printStackTrace();
                return;
            }
        }
    }


    /**
     * One probe per server; waitForFastestServer reads the returned result's isSuccess and
     * getServer.
     */
    private class ServerProbeTask implements Callable<ProbeResult> {
        private VPNServer server;

        public ServerProbeTask(VPNServer server) {
            this.server = server;
        }

        @Override
        public ProbeResult call() {
            return ServerProbe.probeServer(this.server, 8000, 6000);
        }
    }
}
