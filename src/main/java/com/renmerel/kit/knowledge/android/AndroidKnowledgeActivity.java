/*
 * Builds a catalogue of Android learning topics and shows it as a tree list; leaves that carry a
 * link open that article in an in-app web page. onCreate fills the shared items list by calling
 * the add* section builders in a fixed order, and each builder appends one top-level section of
 * SimpleTreeNode entries. The finished list is then wrapped in an ImageTextTreeAdapter bound to
 * the common list view. Each node is tied to its parent by passing the parent's id as the second
 * constructor argument, and 0 marks a section root. A tap on a leaf with a non-empty link goes
 * through buildShareModel, which packs the node's label and link into a WebShareModel for
 * BaseWebViewActivity.
 */
package com.renmerel.kit.knowledge.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmerel.kit.knowledge.R;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.ui.tree.TreeNode;
import com.renmerel.kit.library.ui.tree.SimpleTreeNode;
import com.renmerel.kit.library.ui.tree.ImageTextTreeAdapter;
import com.renmerel.kit.library.ui.tree.TreeAdapter;
import com.renmerel.kit.library.ui.system.CommonListView;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.SettingsLauncher;
import com.renmerel.kit.share.util.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with a title bar whose only content is the knowledge tree. Every node is built in memory
 * when the activity is created, and nothing is read from storage or the network.
 */
public class AndroidKnowledgeActivity extends BaseTitleBarActivity
{

    /**
     * Flat list of every node in the tree, filled only by the add* methods during onCreate and
     * then handed to the adapter. The hierarchy is carried by the id and parent-id pair of each
     * entry, not by nesting. The list starts empty for each new activity instance.
     */
    private List<SimpleTreeNode> items = new ArrayList<>();

    /**
     * Assigned inside the try block of onCreate, where the click listener is also registered on
     * it, and then attached to the list view.
     */
    private TreeAdapter adapter;

    /**
     * Override of the title-bar base class hook; it sets a fixed string resource as the screen
     * title, so the title never depends on the tree contents.
     */
    @Override
    public void refresh()
    {
        setTitleText(R.string.knowledge_android_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The superclass onCreate must run before any other activity setup.
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById call below; otherwise looking up
        // id_common_list_view would find nothing.
        setContentView(R.layout.library_common_list);
        // The section builders run in this order and each one appends to items, so the list handed
        // to the adapter runs from the development-tools section first to the interview section
        // last. Reordering these calls reorders the sections in that list.
        addDevToolNodes();
        addBasicKnowledgeNodes();
        addAdvancedNodes();
        addSystemComponentNodes();
        addPerformanceNodes();
        addEmergingTechNodes();
        addDataStorageNodes();
        addMultimediaNodes();
        addComponentizationNodes();
        addPluginNodes();
        addHotfixNodes();
        addJvmNodes();
        addApkNodes();
        addAnimationNodes();
        addIpcNodes();
        addTestingNodes();
        addCommonSdkNodes();
        addCommandLineNodes();
        addKotlinNodes();
        addJavaNodes();
        addFrameworkNodes();
        addDataStructureNodes();
        addDesignPatternNodes();
        addOpenSourceNodes();
        addInterviewNodes();
        // The cast assumes that the view with this id in library_common_list is a CommonListView,
        // because findViewById only declares a plain View.
        final CommonListView listView = (CommonListView) findViewById(R.id.id_common_list_view);
        try
        {
            // The adapter is built only after every section builder has run, so it receives the
            // complete node list. The trailing 0 is passed through unchanged.
            adapter = new ImageTextTreeAdapter(listView, this,
                    items, 0);
            // A single listener serves every row. It reacts only to leaves, so taps on section and
            // subsection rows start no activity from here.
            adapter.setOnNodeClickListener(new TreeAdapter.OnNodeClickListener()
            {
                @Override
                public void onNodeClick(TreeNode node, int position)
                {
                    // Both checks must pass. A node that is not a leaf never opens a page, and a
                    // leaf whose extra is null or zero-length is ignored, which TextUtils.isEmpty
                    // treats alike. The Linux, SVN, GIT and Kotlin entries, built with an empty
                    // link string, fall into that second case.
                    if (node.isLeaf() && !TextUtils.isEmpty(node.getExtra()))
                    {
                        // The outer activity must be named explicitly, because inside the
                        // anonymous listener the keyword this refers to the listener and not to a
                        // Context.
                        final AndroidKnowledgeActivity activity = AndroidKnowledgeActivity.this;
                        final Intent intent = new Intent(activity, BaseWebViewActivity.class);
                        // putExtra with an object value only accepts Serializable or Parcelable
                        // types, so WebShareModel must stay one of them for this line to compile.
                        // The model travels under the string key key_share_data.
                        intent.putExtra("key_share_data", buildShareModel(node));
                        // The launch goes through the library's SettingsLauncher helper, which is
                        // given the activity as the starting Context.
                        SettingsLauncher.startActivitySafely((Context) activity, intent);
                    }
                }
            });
        } catch (Exception e)
        {
            // A failure while creating the adapter or registering its listener is passed to
            // ExceptionHandler instead of ending onCreate, so the setAdapter call below still
            // runs.
            ExceptionHandler.handleException(e);
        }
        // The adapter is attached last, so the click listener is already registered before the
        // list view receives it.
        listView.setAdapter(adapter);
    }

    /**
     * Turns a tapped leaf into the payload for the web page. The label becomes the page title, the
     * share title and the share description, and the extra becomes both the page URL and the share
     * URL. For example, the leaf labelled Gradle yields webTitle, shareTitle and shareDesc equal
     * to "Gradle", with webUrl and shareUrl both equal to its link string. It is called only from
     * the click listener, after the leaf and non-empty checks.
     */
    private WebShareModel buildShareModel(TreeNode node)
    {
        // The share part always uses the app's launcher mipmap as its icon, whichever article was
        // tapped.
        final ShareData shareData = new ShareData();
        shareData.shareTitle = node.getLabel();
        shareData.shareUrl = node.getExtra();
        shareData.shareDesc = node.getLabel();
        shareData.shareIconResId = R.mipmap.ic_launcher;
        // The web model nests the share data, so the page receives both what to load and what to
        // share in one intent extra.
        final WebShareModel shareModel = new WebShareModel();
        shareModel.webTitle = node.getLabel();
        shareModel.webUrl = node.getExtra();
        shareModel.shareData = shareData;
        return shareModel;
    }

    /**
     * 开发工具
     */
    private void addDevToolNodes()
    {
        // Ids follow a place-value scheme. A section root such as 100000 has parent 0. Its topics
        // count up in the thousands digit (101000, 102000 and so on) with parent 100000. Articles
        // under a topic count up in the units (101001 and so on) with that topic's id as parent.
        // Adding a node means choosing an unused id and passing the right parent id as the second
        // argument.
        items.add(new SimpleTreeNode(100000, 0,
                "开发工具"));
        // The topics are appended before their articles. Each article below points back to its
        // topic only through the second constructor argument.
        items.add(new SimpleTreeNode(101000,
                100000, "Eclipse"));
        items.add(new SimpleTreeNode(102000,
                100000, "Android Studio"));
        items.add(new SimpleTreeNode(103000,
                100000, "Beyond Compare"));
        items.add(new SimpleTreeNode(104000,
                100000, "JD-JUI"));

        // These five entries pass a link as the fourth argument, so they are leaves the listener
        // can open. The label string is shown as the row text and reused as the page title.
        items.add(new SimpleTreeNode(101001,
                101000, "从Eclipse到AndroidStudio（一）初次启动",
                "https://www.jianshu.com/p/cc31cda29b79"));
        items.add(new SimpleTreeNode(101002,
                101000, "从Eclipse到AndroidStudio（二）界面介绍",
                "https://www.jianshu.com/p/8498d4232dce"));
        items.add(new SimpleTreeNode(101003,
                101000, "从Eclipse到AndroidStudio（三）配置成你熟悉的操作",
                "https://www.jianshu.com/p/1322452fbf12"));
        items.add(new SimpleTreeNode(101004,
                101000, "从Eclipse到AndroidStudio（四）Gradle基本配置",
                "https://www.jianshu.com/p/cd8fe9b16369"));
        items.add(new SimpleTreeNode(101005,
                101000, "从Eclipse到AndroidStudio（五）迁移一个eclipse工程到AndroidStudio有哪些坑",
                "https://www.jianshu.com/p/a0fd23afe39f"));

        // Entries built with only three arguments are given no link, so these rows are listed but
        // start nothing when tapped.
        items.add(new SimpleTreeNode(102001,
                102000, "adb"));
        items.add(new SimpleTreeNode(102002,
                102000, "Logcat"));
        items.add(new SimpleTreeNode(102003,
                102000, "Debugger"));
        items.add(new SimpleTreeNode(102004,
                102000, "TraceView"));
        items.add(new SimpleTreeNode(102005,
                102000, "HierarchyViewer"));
        items.add(new SimpleTreeNode(102006,
                102000, "Lint"));
        // Linked and unlinked entries mix within one topic. Only those given a fourth argument,
        // such as Heap here, open a page.
        items.add(new SimpleTreeNode(102007,
                102000, "Heap", "https://blog-a.example/blog/2015/08/01/dive-into-android-large-heap/index.html"));
        items.add(new SimpleTreeNode(102008,
                102000, "Android Studio 3.0"));
        items.add(new SimpleTreeNode(102009,
                102000, "IntelliJ IDEA 插件开发", "https://mp.weixin.qq.com/s?__biz=MzI2NzI4MTEwNA==&mid=2247484397&idx=1&sn=d9101788b7b086fdf5f64bd404e2c825&chksm=ea807452ddf7fd44fa57dbf83dd0d7cea177abeb4a21da4b352b69063ac753c0200ade9aacf8&mpshare=1&scene=1&srcid=0717uXYITmTAZjt8NaUuF5FU"));
        items.add(new SimpleTreeNode(102010,
                102000, "Gradle", "http://blog.csdn.net/author01/article/details/52355915"));
        items.add(new SimpleTreeNode(102011,
                102000, "Instan Run", "https://www.jianshu.com/p/5b7a1542ae47"));
        items.add(new SimpleTreeNode(102012,
                102000, "Template", "http://blog.csdn.net/author02/article/details/51592043"));
    }

    /**
     * 基础知识
     */
    private void addBasicKnowledgeNodes()
    {
        // Second section root. Its topics, 111000 through 117000, each name 110000 as their
        // parent.
        items.add(new SimpleTreeNode(110000, 0,
                "基础知识"));
        items.add(new SimpleTreeNode(111000,
                110000, "四大组件"));
        items.add(new SimpleTreeNode(112000,
                110000, "Fragment"));
        items.add(new SimpleTreeNode(113000,
                110000, "Event 事件处理机制"));
        items.add(new SimpleTreeNode(114000,
                110000, "View 绘制机制"));
        items.add(new SimpleTreeNode(115000,
                110000, "消息分发"));
        items.add(new SimpleTreeNode(116000,
                110000, "Intent、Bundle"));
        items.add(new SimpleTreeNode(117000,
                110000, "Context"));
        // Under the four-components topic, a further level uses the hundreds digit (111100 to
        // 111400), and their articles use the units (111101 and so on). This section therefore
        // goes one level deeper than the tools section: section, topic, component, article.
        items.add(new SimpleTreeNode(111100,
                111000, "Activity"));
        items.add(new SimpleTreeNode(111200,
                111000, "Service"));
        items.add(new SimpleTreeNode(111300,
                111000, "BroadcastReceiver"));
        items.add(new SimpleTreeNode(111400,
                111000, "ContentProvider"));
        items.add(new SimpleTreeNode(111101,
                111100, "Activity生命周期", "http://blog.csdn.net/author03/article/details/6733407"));
        items.add(new SimpleTreeNode(111102,
                111100, "剖析Activity、Window、ViewRootImpl和View之间的关系", "https://mp.weixin.qq.com/s/-5lyASIaSFV6wG3wfMS9Yg"));
        items.add(new SimpleTreeNode(111103,
                111100, "Activity启动模式", "https://www.jianshu.com/p/399e83d02e33"));
        items.add(new SimpleTreeNode(111104,
                111100, "探究Exported属性对startActivity的影响", "https://www.jianshu.com/p/e4fd396989fb"));
        items.add(new SimpleTreeNode(111105,
                111100, "ActivityManager", "https://juejin.im/post/5a38eef3f265da430e4f4959"));
        items.add(new SimpleTreeNode(111106,
                111100, "Android后台杀死系列之一：FragmentActivity及PhoneWindow后台杀死处理机制", "https://www.jianshu.com/p/00fef8872b68"));
        items.add(new SimpleTreeNode(111107,
                111100, "Android后台杀死系列之二：ActivityManagerService与App现场恢复机制", "https://www.jianshu.com/p/e3612a9b1af3"));
        items.add(new SimpleTreeNode(111108,
                111100, "ActivityLifecycleCallbacks使用方法初探", "http://blog.csdn.net/author04/article/details/40344871"));
        items.add(new SimpleTreeNode(111201,
                111200, "生命周期", "https://www.jianshu.com/p/8d0cde35eb10"));
        items.add(new SimpleTreeNode(111202,
                111200, "IntentService 的内部实现", "https://www.jianshu.com/p/8a3c44a9173a"));
        items.add(new SimpleTreeNode(111203,
                111200, "（本地、可通信的、前台、远程）Service使用全面介绍", "https://www.jianshu.com/p/e04c4239b07e"));
        items.add(new SimpleTreeNode(111204,
                111200, "远程服务Service（含AIDL & IPC讲解）", "https://www.jianshu.com/p/34326751b2c6"));
        items.add(new SimpleTreeNode(111205,
                111200, "AccessibilityService", "http://blog.csdn.net/author05/article/details/51794318"));
        items.add(new SimpleTreeNode(111301,
                111300, "BroadcastReceiver史上最全面解析", "https://www.jianshu.com/p/ca3d87a4cdf3"));
        items.add(new SimpleTreeNode(111302,
                111300, "BroadcastReceiver应用", "http://blog.csdn.net/author06/article/details/51113053"));
        items.add(new SimpleTreeNode(111401,
                111400, "实现原理", "https://mp.weixin.qq.com/s/jhVzFa6DatRNK9anuDoSUA"));
        items.add(new SimpleTreeNode(111402,
                111400, "创建及调用自己的ContentProvider", "http://blog.csdn.net/author03/article/details/7050868"));
        items.add(new SimpleTreeNode(111403,
                111400, "INSTALL FAILED CONFLICTING PROVIDER问题", "https://www.jianshu.com/p/ad8c066e9166"));
        // The children under the event topic step in the hundreds digit (113100, 113200) rather
        // than the units, because the link to the parent comes from the second argument and not
        // from the digit pattern.
        items.add(new SimpleTreeNode(113100,
                113000, "Handler、Looper、Message Queue", "https://www.jianshu.com/p/9fe944ee02f7"));
        items.add(new SimpleTreeNode(113200,
                113000, "Event 处理流程"));
        // onMeasure, onLayout and onDraw are plain entries without links. Only the drawing-flow
        // entry, 114004, is clickable.
        items.add(new SimpleTreeNode(114001,
                114000, "onMeasure"));
        items.add(new SimpleTreeNode(114002,
                114000, "onLayout"));
        items.add(new SimpleTreeNode(114003,
                114000, "onDraw"));
        items.add(new SimpleTreeNode(114004,
                114000, "View 绘制流程", "https://juejin.im/post/5a61973bf265da3e2d338196"));
        items.add(new SimpleTreeNode(115001,
                115000, "详解 Handler 内存泄露的原因", "https://www.jianshu.com/p/ed9e15eff47a"));
        items.add(new SimpleTreeNode(115002,
                115000, "AsyncTask"));
        items.add(new SimpleTreeNode(115003,
                115000, "Scheme"));
        items.add(new SimpleTreeNode(115004,
                115000, "Android 消息处理机制", "https://www.jianshu.com/p/9fe944ee02f7"));

        // The Fragment entries are tied to 112000 by their parent argument, even though they are
        // appended after the message-dispatch entries of topic 115000.
        items.add(new SimpleTreeNode(112100,
                112000, "生命周期"));
        items.add(new SimpleTreeNode(112200,
                112000, "5分钟解析Activity&Fragment生命周期", "https://www.jianshu.com/p/b1ff03a7bb1f"));
        items.add(new SimpleTreeNode(112300,
                112000, "Fragment最全面介绍 & 使用方法解析", "https://www.jianshu.com/p/2bf21cefb763"));
        items.add(new SimpleTreeNode(112400,
                112000, "Fragment，看这篇就够了", "https://mp.weixin.qq.com/s/dUuGSVhWinAnN9uMiBaXgw"));
        items.add(new SimpleTreeNode(112500,
                112000, "FragmentManager FragmentTransaction 深入理解", "http://blog.csdn.net/author09/article/details/78132990"));
        items.add(new SimpleTreeNode(112600,
                112000, "从源码角度分析，为什么会发生Fragment重叠？", "https://www.jianshu.com/p/78ec81b42f92"));
        items.add(new SimpleTreeNode(112700,
                112000, "Fragment防手抖 另类实践", "https://www.jianshu.com/p/9dbb03203fbc"));

        // The two Intent articles attach to topic 116000. Both carry links, so both open pages.
        items.add(new SimpleTreeNode(116100,
                116000, "Intent应用详解", "http://blog.csdn.net/author03/article/details/7162988"));
        items.add(new SimpleTreeNode(116200,
                116000, "Intent Filter匹配规则", "http://blog.csdn.net/author10/article/details/51673273"));

        // The Context topic's three articles, all linked, hang from 117000.
        items.add(new SimpleTreeNode(117100,
                117000, "Android Context 上下文 你必须知道的一切", "http://blog.csdn.net/author02/article/details/40481055"));
        items.add(new SimpleTreeNode(117200,
                117000, "Android子线程真的不能更新UI么", "http://www.cnblogs.com/author21/p/5108745.html"));
        items.add(new SimpleTreeNode(117300,
                117000, "Android Context完全解析，你所不知道的Context的各种细节", "http://blog.csdn.net/author11/article/details/47028975"));
    }

    /**
     * 高级进阶
     */
    private void addAdvancedNodes()
    {
        // Advanced section with topics 121000 through 129000 under 120000. Several of these
        // topics, such as custom View or OpenGL, get no entries of their own below.
        items.add(new SimpleTreeNode(120000, 0,
                "高级进阶"));
        items.add(new SimpleTreeNode(121000,
                120000, "自定义 View"));
        items.add(new SimpleTreeNode(122000,
                120000, "线程池"));
        items.add(new SimpleTreeNode(123000,
                120000, "Deep Link"));
        items.add(new SimpleTreeNode(124000,
                120000, "系统架构"));
        items.add(new SimpleTreeNode(125000,
                120000, "进程保活"));
        items.add(new SimpleTreeNode(126000,
                120000, "网络通讯"));
        items.add(new SimpleTreeNode(127000,
                120000, "图片处理"));
        items.add(new SimpleTreeNode(128000,
                120000, "NDK(JNI)"));
        items.add(new SimpleTreeNode(129000,
                120000, "OpenGL"));
        // Thread-pool articles, all linked, point to topic 122000 through the second argument.
        items.add(new SimpleTreeNode(122100,
                122000, "Android线程与线程池", "http://blog.csdn.net/author07/article/details/72832632"));
        items.add(new SimpleTreeNode(122200,
                122000, "Android性能优化之使用线程池处理异步任务", "http://blog.csdn.net/author08/article/details/49850803"));
        items.add(new SimpleTreeNode(122300,
                122000, "ThreadPoolExecutor", "http://www.cnblogs.com/author22/p/5610903.html"));
        items.add(new SimpleTreeNode(122400,
                122000, "并发", "https://mp.weixin.qq.com/s/KuKROR8c4Bc1CdXE6AxB2g"));
        // The Deep Link topic holds three linked articles and one entry without a link, so only
        // the first three open a page.
        items.add(new SimpleTreeNode(123100,
                123000, "Deep Link是什么", "http://blog-b.example/2016/02/04/deeplink-intro/"));
        items.add(new SimpleTreeNode(123200,
                123000, "Android移动开发者必须知道的Deep Linking技术", "https://zhuanlan.zhihu.com/p/21770186"));
        items.add(new SimpleTreeNode(123300,
                123000, "微信扫一扫揭秘", "http://blog-c.example/2016/09/13/%E5%BE%AE%E4%BF%A1%E6%89%AB%E4%B8%80%E6%89%AB%E6%8F%AD%E7%A7%98/"));
        items.add(new SimpleTreeNode(123400,
                123000, "Deep Link"));
        // Networking articles under topic 126000, each with a link.
        items.add(new SimpleTreeNode(126100,
                126000, "Socket", "https://www.jianshu.com/p/089fb79e308b"));
        items.add(new SimpleTreeNode(126200,
                126000, "JDK中的URLConnection参数详解", "http://www.blogjava.net/author25/articles/247449.html"));
        items.add(new SimpleTreeNode(126300,
                126000, "GET和POST有什么区别", "http://www.cnblogs.com/author23/archive/2012/06/09/getandpost.html"));
        items.add(new SimpleTreeNode(126400,
                126000, "Http & Https", "https://www.jianshu.com/p/a6d086a3997d"));
        items.add(new SimpleTreeNode(126500,
                126000, "检测网络状态&监听网络变化", "https://www.jianshu.com/p/983889116526"));
        items.add(new SimpleTreeNode(126600,
                126000, "主流网络开源库", "https://www.jianshu.com/p/050c6db5af5a"));
        // Image-processing articles all name 127000 as their parent, and each carries a link.
        items.add(new SimpleTreeNode(127100,
                127000, "png的故事：隔行扫描算法", "http://www.alloyteam.com/2017/06/the-story-of-png-deinterlacing-algorithm/"));
        items.add(new SimpleTreeNode(127100,
                127000, "Android中图片压缩分析", "https://mp.weixin.qq.com/s/QZ-XTsO7WnNvpnbr3DWQmg"));
        items.add(new SimpleTreeNode(127100,
                127000, "Android Xfermode 实战 实现圆形、圆角图片", "http://blog.csdn.net/author02/article/details/42094215"));
        items.add(new SimpleTreeNode(127100,
                127000, "Android BitmapShader 实战 实现圆形、圆角图片", "http://blog.csdn.net/author02/article/details/41967509"));
        items.add(new SimpleTreeNode(127100,
                127000, "Android高效加载大图、多图解决方案，有效避免程序OOM", "http://blog.csdn.net/author11/article/details/9316683"));
        items.add(new SimpleTreeNode(127100,
                127000, "3分钟全面了解Android主流图片加载库", "https://www.jianshu.com/p/97994c9693f9"));
    }

    /**
     * 系统组件
     */
    private void addSystemComponentNodes()
    {
        // The system-components section puts a linked entry (ImageView) directly under the root,
        // next to unlinked entries and next to topics such as WebView that own articles of their
        // own.
        items.add(new SimpleTreeNode(130000, 0,
                "系统组件"));
        items.add(new SimpleTreeNode(130100,
                130000, "ImageView", "https://www.jianshu.com/p/a4acfca4b722"));
        items.add(new SimpleTreeNode(130200,
                130000, "Menu"));
        items.add(new SimpleTreeNode(130300,
                130000, "Toast"));
        items.add(new SimpleTreeNode(130400,
                130000, "Dialog"));
        items.add(new SimpleTreeNode(130500,
                130000, "WebView"));
        items.add(new SimpleTreeNode(130600,
                130000, "PopupWindow"));
        items.add(new SimpleTreeNode(130700,
                130000, "Notification"));
        // 139900 is a nested topic under the section root with three unlinked children. The parent
        // argument, not the id digits, decides where each child belongs.
        items.add(new SimpleTreeNode(139900,
                130000, "系统效果"));
        items.add(new SimpleTreeNode(139901,
                139900, "震动"));
        items.add(new SimpleTreeNode(138002,
                139900, "锁屏"));
        items.add(new SimpleTreeNode(139003,
                139900, "截屏"));
        // The WebView articles use ids in the 134xxx range but attach to 130500 through the second
        // argument, so a child's id digits need not repeat its parent's.
        items.add(new SimpleTreeNode(134100,
                130500, "WebView截长图解决方案", "https://www.jianshu.com/p/0faa70e88441"));
        items.add(new SimpleTreeNode(134200,
                130500, "基本使用以及Android和js的交互", "https://www.jianshu.com/p/b9164500d3fb"));
        items.add(new SimpleTreeNode(134300,
                130500, "这是一份全面 & 详细的Webview使用攻略", "https://www.jianshu.com/p/3c94ae673e2a"));
        items.add(new SimpleTreeNode(134400,
                130500, "JsBridge实现JavaScript和Java的互相调用", "https://mp.weixin.qq.com/s?__biz=MzI1NjEwMTM4OA==&mid=2651231789&idx=1&sn=f11650ad0e18ddc12ece6e7559d5084c&scene=1&srcid=0513BWa7HuHjzPAeManB3w6C#rd"));
        items.add(new SimpleTreeNode(134500,
                130500, "WebView独立进程解决方案", "https://www.jianshu.com/p/b66c225c19e2"));
        items.add(new SimpleTreeNode(134600,
                130500, "自定义长按选择，实现收藏/分享选中文本", "https://www.jianshu.com/p/16713361bbd3"));
        items.add(new SimpleTreeNode(134700,
                130500, "WebView 远程代码执行漏洞浅析", "http://jaq.alibaba.com/blog.htm?id=48"));
        items.add(new SimpleTreeNode(134800,
                130500, "Android 4.4 中 WebView 使用注意事项", "https://github.com/author26/blog/blob/master/Android%204.4%20%E4%B8%AD%20WebView%20%E4%BD%BF%E7%94%A8%E6%B3%A8%E6%84%8F%E4%BA%8B%E9%A1%B9.md"));
    }

    /**
     * 性能优化
     */
    private void addPerformanceNodes()
    {
        // Performance section: eight entries directly under 140000, none of them given a link.
        items.add(new SimpleTreeNode(140000, 0,
                "性能优化"));
        items.add(new SimpleTreeNode(140001,
                140000, "ANR"));
        items.add(new SimpleTreeNode(140002,
                140000, "Crash"));
        items.add(new SimpleTreeNode(140003,
                140000, "卡顿"));
        items.add(new SimpleTreeNode(140004,
                140000, "过度绘制"));
        items.add(new SimpleTreeNode(140005,
                140000, "流量优化"));
        items.add(new SimpleTreeNode(140006,
                140000, "电量优化"));
        items.add(new SimpleTreeNode(140007,
                140000, "内存泄露-LeakCanary"));
        items.add(new SimpleTreeNode(140008,
                140000, "精简层级-HierarchyView"));
    }

    /**
     * 高新技术
     */
    private void addEmergingTechNodes()
    {
        // Emerging-technology section: ids step by 100 from 150100 to 151100, all under 150000 and
        // all without links.
        items.add(new SimpleTreeNode(150000, 0
                , "高新技术"));
        items.add(new SimpleTreeNode(150100,
                150000, "权限管理"));
        items.add(new SimpleTreeNode(150200,
                150000, "File Provider"));
        items.add(new SimpleTreeNode(150300,
                150000, "分屏"));
        items.add(new SimpleTreeNode(150400,
                150000, "WebP"));
        items.add(new SimpleTreeNode(150500,
                150000, "沉浸式"));
        items.add(new SimpleTreeNode(150600,
                150000, "反编译"));
        items.add(new SimpleTreeNode(150700,
                150000, "进程保活"));
        items.add(new SimpleTreeNode(150800,
                150000, "Android AR"));
        items.add(new SimpleTreeNode(150900,
                150000, "区块链"));
        items.add(new SimpleTreeNode(151000,
                150000, "注解 & 反射"));
        items.add(new SimpleTreeNode(151100,
                150000, "AOP"));
    }

    /**
     * 数据存储
     */
    private void addDataStorageNodes()
    {
        // Data-storage section. Only the SQLite topic and the extra-topics entry 166000 get linked
        // articles below; the other topics stay bare.
        items.add(new SimpleTreeNode(160000, 0,
                "数据存储"));
        items.add(new SimpleTreeNode(161000,
                160000, "SP"));
        items.add(new SimpleTreeNode(162000,
                160000, "Internal Storage"));
        items.add(new SimpleTreeNode(163000,
                160000, "External Storage"));
        items.add(new SimpleTreeNode(164000,
                160000, "SQLite"));
        items.add(new SimpleTreeNode(165000,
                160000, "ContentProvider"));
        items.add(new SimpleTreeNode(166000,
                160000, "番外篇"));
        // The two SQLite articles hang from 164000 and are linked.
        items.add(new SimpleTreeNode(164100,
                164000, "SQLite基础语句", "http://blog.csdn.net/author03/article/details/6712782"));
        items.add(new SimpleTreeNode(164200,
                164000, "SQLite高级进阶", "https://zhuanlan.zhihu.com/p/25447017"));
        // Disk-cache articles under 166000, each opening its own page.
        items.add(new SimpleTreeNode(166001,
                166000, "Android DiskLruCache 源码解析 硬盘缓存的绝佳方案", "http://blog.csdn.net/author02/article/details/47251585"));
        items.add(new SimpleTreeNode(166002,
                166000, "Android照片墙完整版，完美结合LruCache和DiskLruCache", "http://blog.csdn.net/author11/article/details/34093441"));
        items.add(new SimpleTreeNode(166003,
                166000, "Android DiskLruCache完全解析，硬盘缓存的最佳方案", "http://blog.csdn.net/author11/article/details/28863651"));
    }

    /**
     * 多媒体
     */
    private void addMultimediaNodes()
    {
        // Multimedia section: every entry sits directly under 170000 and is given no link.
        items.add(new SimpleTreeNode(170000, 0,
                "多媒体"));
        items.add(new SimpleTreeNode(171000,
                170000, "相机"));
        items.add(new SimpleTreeNode(172000,
                170000, "音频"));
        items.add(new SimpleTreeNode(173000,
                170000, "视频"));
        items.add(new SimpleTreeNode(174000,
                170000, "闹钟"));
        items.add(new SimpleTreeNode(175000,
                170000, "蓝牙"));
        items.add(new SimpleTreeNode(175000,
                170000, "传感器"));
        items.add(new SimpleTreeNode(175000,
                170000, "NFC"));
    }

    /**
     * 组件化
     */
    private void addComponentizationNodes()
    {
        // The root ids jump from 170000 to 300000, which leaves unused root ids between the
        // sections.
        items.add(new SimpleTreeNode(300000, 0,
                "组件化"));
        items.add(new SimpleTreeNode(301000,
                300000, "组件化框架"));
        items.add(new SimpleTreeNode(302000,
                300000, "组件化项目"));
    }

    /**
     * 插件化
     */
    private void addPluginNodes()
    {
        // Plugin section with a single unlinked entry.
        items.add(new SimpleTreeNode(310000, 0,
                "插件化"));
        items.add(new SimpleTreeNode(311000,
                310000, "droidplugin"));
    }

    /**
     * 热修复
     */
    private void addHotfixNodes()
    {
        // Hot-fix section: three unlinked entries under 320000.
        items.add(new SimpleTreeNode(320000, 0,
                "热修复"));
        items.add(new SimpleTreeNode(321000,
                320000, "阿里 AddFix"));
        items.add(new SimpleTreeNode(322000,
                320000, "携程 DynamicAPK"));
        items.add(new SimpleTreeNode(323000,
                320000, "QQ 热修复"));
    }

    /**
     * JVM
     */
    private void addJvmNodes()
    {
        // JVM section. Its two topic entries carry no links.
        items.add(new SimpleTreeNode(330000, 0,
                "JVM"));
        items.add(new SimpleTreeNode(331000,
                330000, "GC 机制"));
        items.add(new SimpleTreeNode(332000,
                330000, "内存分配"));
        // The comparison article uses 339000 under 330000 and is the only linked node in this
        // section.
        items.add(new SimpleTreeNode(339000,
                330000, "JAVA虚拟机、Dalvik虚拟机和ART虚拟机简要对比",
                "http://blog.csdn.net/author12/article/details/50440669"));
    }

    /**
     * APK
     */
    private void addApkNodes()
    {
        // APK section. Every entry except the first, 341000, is linked.
        items.add(new SimpleTreeNode(340000, 0,
                "APK"));
        items.add(new SimpleTreeNode(341000,
                340000, "APK 构成"));
        items.add(new SimpleTreeNode(342000,
                340000, "APK 打包流程", "https://juejin.im/post/5a69c0ccf265da3e2a0dc9aa"));
        items.add(new SimpleTreeNode(343000,
                340000, "APK 安装过程", "http://blog.csdn.net/author13/article/details/25542011"));
        items.add(new SimpleTreeNode(344000,
                340000, "APK 计算启动时间", "https://www.zhihu.com/question/35487841?sort=created"));
    }

    /**
     * Animation
     */
    private void addAnimationNodes()
    {
        // Animation section. Three animation-type entries without links, and a nested topic 354000
        // with linked articles.
        items.add(new SimpleTreeNode(350000, 0,
                "Animation"));
        items.add(new SimpleTreeNode(351000,
                350000, "Tween animation"));
        items.add(new SimpleTreeNode(352000,
                350000, "Frame animation"));
        items.add(new SimpleTreeNode(353000,
                350000, "Property animation"));
        items.add(new SimpleTreeNode(354000,
                350000, "番外篇"));
        // The first two articles share a label but have different ids and links, and both are
        // clickable.
        items.add(new SimpleTreeNode(354001,
                354000, "Android 中的转场动画及兼容处理", "https://mp.weixin.qq.com/s?__biz=MzAxMTI4MTkwNQ==&mid=2650821397&idx=1&sn=c3fd1ff20c493493a6badf79ec665d2c&chksm=80b7878bb7c00e9dfa9d85e8c335810026ff2aca3dc55a66a73c4bd6e89e678d28521c3dcf81&scene=4#wechat_redirect"));
        items.add(new SimpleTreeNode(354002,
                354000, "Android 中的转场动画及兼容处理", "http://blog.csdn.net/author14/article/details/52833668"));
        items.add(new SimpleTreeNode(354003,
                354000, "酷炫的Activity切换动画", "http://blog.csdn.net/author15/article/details/51659963"));
    }

    /**
     * IPC
     */
    private void addIpcNodes()
    {
        // The IPC section root has a Chinese label, while its three entries use the English terms.
        items.add(new SimpleTreeNode(360000, 0,
                "进程通信"));
        items.add(new SimpleTreeNode(361000,
                360000, "IPC"));
        items.add(new SimpleTreeNode(362000,
                360000, "Binder"));
        items.add(new SimpleTreeNode(363000,
                360000, "AIDL"));
    }

    /**
     * 测试
     */
    private void addTestingNodes()
    {
        // Testing section starting at 700000; its four entries carry no links.
        items.add(new SimpleTreeNode(700000, 0
                , "用例自测"));

        items.add(new SimpleTreeNode(701000,
                700000, "Monkey"));
        items.add(new SimpleTreeNode(702000,
                700000, "Capture"));
        items.add(new SimpleTreeNode(703000,
                700000, "Xmind"));
        items.add(new SimpleTreeNode(704000,
                700000, "Junit"));
    }

    /**
     * 常用SDK
     */
    private void addCommonSdkNodes()
    {
        // Common-SDK section: five unlinked entries under 710000.
        items.add(new SimpleTreeNode(710000, 0,
                "常用SDK"));
        items.add(new SimpleTreeNode(711000,
                710000, "升级"));
        items.add(new SimpleTreeNode(712000,
                710000, "统计"));
        items.add(new SimpleTreeNode(713000,
                710000, "推送"));
        items.add(new SimpleTreeNode(714000,
                710000, "分享"));
        items.add(new SimpleTreeNode(715000,
                710000, "定位"));
    }

    /**
     * 命令行
     */
    private void addCommandLineNodes()
    {
        // Command-line section. Each leaf is built with four arguments, but Linux, SVN and GIT get
        // an empty link, so the isEmpty check in the listener leaves only ADB clickable.
        items.add(new SimpleTreeNode(800000, 0
                , "Command Line"));

        items.add(new SimpleTreeNode(801000,
                800000, "Linux", ""));
        items.add(new SimpleTreeNode(802000,
                800000, "ADB", "https://www.jianshu.com/p/56fd03f1aaae"));
        items.add(new SimpleTreeNode(802000,
                800000, "SVN", ""));
        items.add(new SimpleTreeNode(803000,
                800000, "GIT", ""));
    }

    /**
     * Kotlin
     */
    private void addKotlinNodes()
    {
        // Kotlin section: all four leaves pass an empty link string, so none of them opens a page
        // when tapped.
        items.add(new SimpleTreeNode(810000, 0
                , "Kotlin"));

        items.add(new SimpleTreeNode(811000,
                810000, "Kotlin如何配置", ""));
        items.add(new SimpleTreeNode(812000,
                810000, "Kotlin入门篇", ""));
        items.add(new SimpleTreeNode(813000,
                810000, "Kotlin进阶篇", ""));
        items.add(new SimpleTreeNode(814000,
                810000, "Kotlin如何与Java互转", ""));
    }

    /**
     * Java
     */
    private void addJavaNodes()
    {
        // Java section. The basics entry has no link, and the other three articles open pages.
        items.add(new SimpleTreeNode(820000, 0
                , "Java"));

        items.add(new SimpleTreeNode(821000,
                820000, "Java基础"));
        items.add(new SimpleTreeNode(822000,
                820000, "抽象类和接口", "https://www.jianshu.com/p/d8f06ad45135"));
        items.add(new SimpleTreeNode(823000,
                820000, "Java内存管理", "https://juejin.im/post/5a7783b65188257a6d635a8b"));
        items.add(new SimpleTreeNode(829000,
                820000, "ASCII，Unicode和UTF-8", "http://blog-d.example/blog/2007/10/ascii_unicode_and_utf-8.html"));
    }

    /**
     * Framework
     */
    private void addFrameworkNodes()
    {
        // Framework section. Zygote and SystemServer are topics that get articles below; IPC,
        // IBinder, AIDL and the APK-install pointer stay unlinked.
        items.add(new SimpleTreeNode(830000, 0,
                "Framework"));
        items.add(new SimpleTreeNode(831000,
                830000, "IPC"));
        items.add(new SimpleTreeNode(832000,
                830000, "IBinder"));
        items.add(new SimpleTreeNode(833000,
                830000, "AIDL"));
        items.add(new SimpleTreeNode(834000,
                830000, "Choreographer", "http://blog.csdn.net/author16/article/details/39518923"));
        items.add(new SimpleTreeNode(835000,
                830000, "Zygote"));
        items.add(new SimpleTreeNode(836000,
                830000, "SystemServer"));
        items.add(new SimpleTreeNode(837000,
                830000, "APK安装（参照APK章节）"));
        // The Zygote articles attach to 835000, using the hundreds digit for their own ids.
        items.add(new SimpleTreeNode(835100,
                835000, "Android Zygote启动流程源码解析", "http://blog.csdn.net/author17/article/details/52061171"));
        items.add(new SimpleTreeNode(835200,
                835000, "Android系统进程Zygote启动过程的源代码分析", "http://blog.csdn.net/author18/article/details/6768304"));
        // The SystemServer articles attach to 836000, and each one is linked.
        items.add(new SimpleTreeNode(836100,
                836000, "Android SystemServer学习", "http://blog.csdn.net/author19/article/details/6701765"));
        items.add(new SimpleTreeNode(836200,
                836000, "深入理解SystemServer", "http://blog.csdn.net/author20/article/details/47253091"));
        items.add(new SimpleTreeNode(836300,
                836000, "图解Android - Zygote, System Server 启动分析", "http://www.cnblogs.com/author24/p/3294713.html"));
        items.add(new SimpleTreeNode(836400,
                836000, "Android系统层Watchdog机制源码分析", "https://juejin.im/post/5a39cc496fb9a045204c5bd6"));
    }

    /**
     * 数据结构
     */
    private void addDataStructureNodes()
    {
        // Data-structure section: five unlinked entries under 960000.
        items.add(new SimpleTreeNode(960000, 0,
                "数据结构"));
        items.add(new SimpleTreeNode(961000,
                960000, "List"));
        items.add(new SimpleTreeNode(962000,
                960000, "HashMap"));
        items.add(new SimpleTreeNode(963000,
                960000, "Stack"));
        items.add(new SimpleTreeNode(964000,
                960000, "Linked List"));
        items.add(new SimpleTreeNode(965000,
                960000, "Tree"));
    }

    /**
     * 设计模式
     */
    private void addDesignPatternNodes()
    {
        // Design-pattern section: three unlinked entries under 970000.
        items.add(new SimpleTreeNode(970000, 0,
                "设计模式"));
        items.add(new SimpleTreeNode(971000,
                970000, "单例"));
        items.add(new SimpleTreeNode(972000,
                970000, "适配器"));
        items.add(new SimpleTreeNode(973000,
                970000, "观察者"));
    }

    /**
     * 开源框架
     */
    private void addOpenSourceNodes()
    {
        // Open-source section. Only the entries given a fourth argument open a page; those pages
        // are code repositories, shown in the same web view.
        items.add(new SimpleTreeNode(980000, 0,
                "开源框架"));
        items.add(new SimpleTreeNode(981000,
                980000, "EventBus"));
        items.add(new SimpleTreeNode(982000,
                980000, "EventBus"));
        items.add(new SimpleTreeNode(983000,
                980000, "Deep Link", "https://github.com/airbnb/DeepLinkDispatch"));
        items.add(new SimpleTreeNode(984000,
                980000, "StackOverView", "https://github.com/Bossyao168/StackOverView"));
    }

    /**
     * 面试宝典
     */
    private void addInterviewNodes()
    {
        // Last section to be appended, so its nodes are the final entries in items. None of its
        // seven entries is given a link.
        items.add(new SimpleTreeNode(990000, 0,
                "面试宝典"));
        items.add(new SimpleTreeNode(991000,
                990000, "Java基础"));
        items.add(new SimpleTreeNode(992000,
                990000, "Java进阶"));
        items.add(new SimpleTreeNode(993000,
                990000, "Android基础"));
        items.add(new SimpleTreeNode(994000,
                990000, "Android进阶"));
        items.add(new SimpleTreeNode(995000,
                990000, "数据结构"));
        items.add(new SimpleTreeNode(996000,
                990000, "网络"));
        items.add(new SimpleTreeNode(997000,
                990000, "大公司面试"));
    }

}
