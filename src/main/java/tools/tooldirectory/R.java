package tools.tooldirectory;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int TextColor=0x7f050005;
        public static final int backgroundColor=0x7f050004;
        public static final int default_back_color=0x7f050003;
        public static final int image_border_center=0x7f050002;
        public static final int image_border_end=0x7f050001;
        public static final int image_border_start=0x7f050000;
    }
    public static final class drawable {
        public static final int as_logo=0x7f020000;
        public static final int ashwin_logo=0x7f020001;
        public static final int ashwin_logo_top=0x7f020002;
        public static final int back=0x7f020003;
        public static final int back_ashwin_logo=0x7f020004;
        public static final int backashwin_logo_top=0x7f020005;
        public static final int background=0x7f020006;
        public static final int backlistcats=0x7f020007;
        public static final int backsearch=0x7f020008;
        public static final int customborder=0x7f020009;
        public static final int email_logo=0x7f02000a;
        public static final int email_logo1=0x7f02000b;
        public static final int gradient_bg=0x7f02000c;
        public static final int gradient_bg_hover=0x7f02000d;
        public static final int home2=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int ic_tab_artists_grey=0x7f020010;
        public static final int ic_tab_artists_white=0x7f020011;
        public static final int icon=0x7f020012;
        public static final int image_bg=0x7f020013;
        public static final int image_border=0x7f020014;
        public static final int img=0x7f020015;
        public static final int list_selector=0x7f020016;
        public static final int listcats=0x7f020017;
        public static final int logo123=0x7f020018;
        public static final int logo2=0x7f020019;
        public static final int logotbottom=0x7f02001a;
        public static final int mainbg=0x7f02001b;
        public static final int mobile_icon=0x7f02001c;
        public static final int noimage=0x7f02001d;
        public static final int redback=0x7f02001e;
        public static final int redlogo=0x7f02001f;
        public static final int redlogo1=0x7f020020;
        public static final int redlogos=0x7f020021;
        public static final int redsearch=0x7f020022;
        public static final int restaurant=0x7f020023;
        public static final int search=0x7f020024;
        public static final int searchred=0x7f020025;
    }
    public static final class id {
        public static final int buttonCategory=0x7f080011;
        public static final int buttonSend=0x7f08000a;
        public static final int call=0x7f08000f;
        public static final int control=0x7f08000e;
        public static final int edit=0x7f080013;
        public static final int editTextMessage=0x7f080009;
        public static final int editTextSubject=0x7f080007;
        public static final int editTextTo=0x7f080005;
        public static final int email=0x7f080010;
        public static final int img=0x7f080000;
        public static final int linearLayout1=0x7f080003;
        public static final int logo=0x7f080001;
        public static final int progressBar1=0x7f08000c;
        public static final int progressbar_default=0x7f08000b;
        public static final int search=0x7f08000d;
        public static final int searchButton=0x7f080012;
        public static final int test=0x7f080002;
        public static final int textViewMessage=0x7f080008;
        public static final int textViewPhoneNo=0x7f080004;
        public static final int textViewSubject=0x7f080006;
    }
    public static final class layout {
        public static final int category_list_item=0x7f030000;
        public static final int direct_catgories=0x7f030001;
        public static final int direct_reports=0x7f030002;
        public static final int email=0x7f030003;
        public static final int homescreen=0x7f030004;
        public static final int logo=0x7f030005;
        public static final int main=0x7f030006;
        public static final int phonecall=0x7f030007;
        public static final int search=0x7f030008;
        public static final int tool_list_item=0x7f030009;
    }
    public static final class pro_id {
        public static final int cat_name=0x7f090000;
        public static final int cat_title=0x7f090001;
        public static final int imageView1=0x7f090006;
        public static final int imageView2=0x7f090009;
        public static final int imageViewCat=0x7f090003;
        public static final int pro_errorMessage=0x7f090008;
        public static final int pro_name=0x7f09000b;
        public static final int pro_sku=0x7f09000a;
        public static final int pro_title=0x7f090004;
        public static final int prod_name=0x7f090005;
        public static final int scrollcat=0x7f090002;
        public static final int webView1=0x7f090007;
    }
    public static final class raw {
        public static final int as_product_detail_tb=0x7f040000;
        public static final int sql=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
    public static final class style {
        public static final int MyTheme=0x7f070000;
        public static final int myImageView=0x7f070001;
    }
}
