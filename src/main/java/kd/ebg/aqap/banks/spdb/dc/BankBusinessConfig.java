/*
 * Declares the business-parameter items for the SPDB_DC bank version and gives other code static
 * readers for the values users have configured. Each item is a static PropertyConfigItem, built
 * once when the class loads, with a key, a multilingual name and description, and often a fixed
 * list of allowed values and a default. Items marked isAccNo are read with an account number, and
 * the rest are read without one. getAllPropertyConfigItems gathers the items, the base class's
 * additional items and the account-type choices into one list for the configuration screen. The
 * readers compare stored values against literals, so each builder's value strings must stay in
 * step with the matching reader.
 */
package kd.ebg.aqap.banks.spdb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.aqap.business.util.BankBusinessConfigUtil;
import kd.ebg.aqap.common.framework.properties.BankAcntPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfigType;
import kd.ebg.aqap.common.framework.properties.LinkPayConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.repository.bank.login.BankLoginConfigRepository;

/**
 * Extends BankPropertyConfig and uses its shared choice lists, mlFalseTrueCN, mlTrueFalseCN,
 * falseTrueEN, trueFalseEN, defaultTrue and defaultFalse, in several builders below. It also calls
 * the inherited helpers getBankAddtionalPropertyConfigItems, specialAccNoTypeMl and setAccTypeDesc
 * while assembling the item list.
 */
public class BankBusinessConfig extends BankPropertyConfig {

    /**
     * Returns a fixed version identifier. Every call gives the same string, and it never depends
     * on stored settings.
     */
    @Override
    public String getBankVersionID() {
        return "SPDB_DC";
    }

    /**
     * 代发工资单位编号
     */
    private static final PropertyConfigItem spdb_dc_unitNo = PropertyConfigItem.builder()
            .key("spdb_dc_unitNo")
            .mlName(new MultiLangEnumBridge("代发工资单位编号", "BankBusinessConfig_0", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发工资单位编号，代发工资业务时使用。此配置使用接口及字段有：5652代发（代发工资时）、BBH1（代发工资时）（unitNo  单位编号）备注：在柜面完成代发签约时，银行提供的代发工资的单位编号。",
                            "BankBusinessConfig_1", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).build();

    /**
     * 代发其他单位编号
     */
    private static final PropertyConfigItem spdb_dc_unitNo_other = PropertyConfigItem.builder()
            .key("spdb_dc_unitNo_other")
            .mlName(new MultiLangEnumBridge("代发其他单位编号", "BankBusinessConfig_2", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发其他单位编号，代发报销/其他业务时使用。此配置使用接口及字段有：5652代发（代发报销/其他时）、BBH1（代发报销时）（unitNo  单位编号）备注：在柜面完成代发签约时，银行提供的代发工资的单位编号。",
                            "BankBusinessConfig_3", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).build();

    /**
     * 同城异地汇路配置
     */
    private static final PropertyConfigItem SPDB_DC_TIMES_LIMITED = PropertyConfigItem.builder()
            .key("SPDB_DC_TIMES_LIMITED")
            .mlName(new MultiLangEnumBridge("对公对私付款同城异地汇路配置", "BankBusinessConfig_36", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("普通付款（8801）、批量付款（8802） 当跨行付款时，汇路选择方式（remitLocation字段）:",
                                    "BankBusinessConfig_89", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("1)14点后走异地：付款14点前走同城，14点后走异地(部分浦发银行14点后不受理同城交易)，默认方式",
                            "BankBusinessConfig_90", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("2)14点后走同城：同城就走同城，异地就走异地，和时间点无关",
                            "BankBusinessConfig_91", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("3)人行现代支付汇路：现代支付汇路选项，无论同城异地都固定走异地",
                            "BankBusinessConfig_92", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("(配置值：1 个)", "BankBusinessConfig_41", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("14点后走异地", "BankBusinessConfig_42", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("14点后走同城", "BankBusinessConfig_43", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("人行现代支付汇路", "BankBusinessConfig_44", "ebg-aqap-banks-spdb-dc")
            ))
            .sourceValues(Lists.newArrayList("1", "2", "3"))
            .defaultValues(Lists.newArrayList("1"))
            .mustInput(Boolean.TRUE)
            .build();

    /**
     * 外管局批件/备案表号
     */
    private static final PropertyConfigItem SPDB_DC_REGISTRATIONNNO = PropertyConfigItem.builder()
            .key("SPDB_DC_REGISTRATIONNNO")
            .mlName(new MultiLangEnumBridge("外管局批件/备案表号", "BankBusinessConfig_8", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("外管局批件/备案表号配置", "BankBusinessConfig_9", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).build();

    /**
     * 是否指定唯一渠道
     */
    private static final PropertyConfigItem SPDB_DC_UNIQUE_CHANNELNO = PropertyConfigItem.builder()
            .key("SPDB_DC_UNIQUE_CHANNELNO")
            .mlName(new MultiLangEnumBridge("是否指定唯一渠道", "BankBusinessConfig_10", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("是否指定唯一渠道(代发使用)", "BankBusinessConfig_11", "ebg-aqap-banks-spdb-dc")
            )).mlSourceNames(mlFalseTrueCN).sourceValues(Lists.newArrayList("0", "1"))
            .defaultValues(defaultFalse)
            .isAccNo(true)
            .isHide(true)
            .build();

    /**
     * 支付渠道编号
     */
    private static final PropertyConfigItem SPDB_DC_PAYCHANNELNO = PropertyConfigItem.builder()
            .key("SPDB_DC_PAYCHANNELNO")
            .mlName(new MultiLangEnumBridge("支付渠道编号", "BankBusinessConfig_12", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("支付渠道编号(代发使用)", "BankBusinessConfig_13", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).isHide(true).build();

    /**
     * 企业客户号
     */
    private static final PropertyConfigItem SPDB_DC_TRANSMASTERID = PropertyConfigItem.builder()
            .key("SPDB_DC_TRANSMASTERID")
            .mlName(new MultiLangEnumBridge("企业客户号", "BankBusinessConfig_14", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("银行提供，取值优先级高于银企连接通道配置",
                            "BankBusinessConfig_15", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).build();
    /**
     * 交易客户号
     */
    private static final PropertyConfigItem SPDB_DC_TRANS_NO = PropertyConfigItem.builder()
            .key("SPDB_DC_TRANS_NO")
            .mlName(new MultiLangEnumBridge("交易客户号", "BankBusinessConfig_50", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("单位编号对应的签约客户号，代发时使用。", "BankBusinessConfig_51", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("此配置影响付款接口及字段有：BBH1（同行、跨行代发）内的transMasterID（交易客户号）。", "BankBusinessConfig_170", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).build();
    /**
     * 项目编号
     */
    private static final PropertyConfigItem SPDB_DC_PROJECTNUMBER = PropertyConfigItem.builder()
            .key("SPDB_DC_PROJECTNUMBER")
            .mlName(new MultiLangEnumBridge("项目编号", "BankBusinessConfig_16", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("项目编号(代发使用,签约时确定)", "BankBusinessConfig_17", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).isHide(true).build();

    /**
     * 费项代码
     */
    private static final PropertyConfigItem SPDB_DC_FEENO = PropertyConfigItem.builder()
            .key("SPDB_DC_FEENO")
            .mlName(new MultiLangEnumBridge("费项代码", "BankBusinessConfig_18", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("费项代码(代发使用,签约时确定)", "BankBusinessConfig_19", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).isHide(true).build();
    /**
     * 项目名称
     */
    private static final PropertyConfigItem SPDB_DC_PROJECTNAME = PropertyConfigItem.builder()
            .key("SPDB_DC_PROJECTNAME")
            .mlName(new MultiLangEnumBridge("项目名称", "BankBusinessConfig_20", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("项目名称(代发使用,签约时确定)", "BankBusinessConfig_21", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).isHide(true).build();

    /**
     * 国际收支编号1
     */
    private static final PropertyConfigItem INTER_BANPAYCODE01 = PropertyConfigItem.builder()
            .key("INTER_BANPAYCODE01")
            .mlName(new MultiLangEnumBridge("国际收支编号1", "BankBusinessConfig_4", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("国际收支编号1配置", "BankBusinessConfig_5", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).build();

    /**
     * 浦发境内外币汇款联系方式
     */
    private static final PropertyConfigItem SPDB_DC_CONTACTNO = PropertyConfigItem.builder()
            .key("SPDB_DC_CONTACTNO")
            .mlName(new MultiLangEnumBridge("浦发境内外币汇款联系方式", "BankBusinessConfig_6", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("浦发境内外币汇款联系方式配置", "BankBusinessConfig_7", "ebg-aqap-banks-spdb-dc")
            )).isAccNo(true).build();
    /**
     * 外币汇款费用承担者
     */
    private static final PropertyConfigItem ForeignCurrencyPaymentCostBurden = PropertyConfigItem.builder()
            .key("ForeignCurrencyPaymentCostBurden")
            .type(BankPropertyConfigType.PAY_BIZ_PARAM.getName())
            .mlName(new MultiLangEnumBridge("外币汇款费用承担者", "BankBusinessConfig_28", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("外币汇款费用承担者:", "BankBusinessConfig_86", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("1)收款人承担：costBurden字段为1-BEN费用，由收款人承担", "BankBusinessConfig_87", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("2)发报行承担：costBurden字段为2-OUR费用，由发报行承担，默认方式", "BankBusinessConfig_88", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("3)双方各自承担：costBurden字段为3-SHA费用，由双方各自承担", "BankBusinessConfig_32", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("收款人承担", "BankBusinessConfig_33", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("发报行承担", "BankBusinessConfig_34", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("双方各自承担", "BankBusinessConfig_35", "ebg-aqap-banks-spdb-dc")
            ))
            .sourceValues(Lists.newArrayList("1", "2", "3"))
            .defaultValues(Lists.newArrayList("2"))
            .mustInput(Boolean.TRUE)
            .isHide(true)
            .build();

    /**
     * 是否拼写附言交易KD标记
     */
    private static final PropertyConfigItem SPDB_DC_IS_ADDKDFLAG = PropertyConfigItem.builder()
            .key("SPDB_DC_IS_ADDKDFLAG")
            .mlName(new MultiLangEnumBridge("支付是否需要KD标记", "BankBusinessConfig_45", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(BankBusinessConfigUtil.getKdFlagDesc(new MultiLangEnumBridge("此配置使用接口有：8802、8801、8931、5652。", "BankBusinessConfig_95", "ebg-aqap-banks-spdb-dc")))
            .mlSourceNames(mlFalseTrueCN).sourceValues(falseTrueEN)
            .defaultValues(defaultTrue)
            .mustInput(Boolean.TRUE)
            .build();
    /**
     * 定期账户查询模式
     */
    private static final PropertyConfigItem SPDB_DC_FIX_DETAIL = PropertyConfigItem.builder()
            .key("SPDB_DC_FIX_DETAIL")
            .mlName(new MultiLangEnumBridge("定期账户明细查询接口选择", "BankBusinessConfig_49", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("查询定期明细方式", "BankBusinessConfig_96", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("1)FB21利多多通知存款查询", "BankBusinessConfig_97", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("2)FT20普通定期存款查询;默认方式", "BankBusinessConfig_52", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("FB21利多多通知存款查询", "BankBusinessConfig_53", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("FT20普通定期存款查询", "BankBusinessConfig_54", "ebg-aqap-banks-spdb-dc")
            ))
            .sourceValues(Lists.newArrayList("FB21", "FT20"))
            .defaultValues(Lists.newArrayList("FT20"))
            .mustInput(Boolean.TRUE)
            .build();

    /**
     * 工资类付款业务对接模式
     */
    private static final PropertyConfigItem spdb_dc_SALARY_SELECT = PropertyConfigItem.builder()
            .key("SALARY_SELECT")
            .mlName(new MultiLangEnumBridge("关联接口", "BankBusinessConfig_55", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("已对接的代发业务接口:", "BankBusinessConfig_56", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("1)5652代发工资文件提交/预校验;", "BankBusinessConfig_98", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("5652代发工资文件提交/预校验", "BankBusinessConfig_58", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("8802大批量支付", "BankBusinessConfig_59", "ebg-aqap-banks-spdb-dc")
            ))
            .sourceValues(Lists.newArrayList("5652", "8802"))
            .defaultValues(Lists.newArrayList("5652"))
            .mustInput(true)
            .isHide(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * 工资类是否同行代发
     */
    private static final PropertyConfigItem spdb_dc_SALARY_SAME_BANK = PropertyConfigItem.builder()
            .key("SALARY_SAME_BANK")
            .mlName(new MultiLangEnumBridge("是否支持同行代发工资", "BankBusinessConfig_60", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("是否支持同行代发工资:", "BankBusinessConfig_61", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("1)是;", "BankBusinessConfig_99", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("2)否;", "BankBusinessConfig_100", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(mlTrueFalseCN).sourceValues(trueFalseEN)
            .defaultValues(defaultTrue)
            .readonly(true)
            .isHide(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * 工资类是否跨行代发
     */
    private static final PropertyConfigItem spdb_dc_SALARY_OTHER_BANK = PropertyConfigItem.builder()
            .key("SALARY_OTHER_BANK")
            .mlName(new MultiLangEnumBridge("是否支持跨行代发工资", "BankBusinessConfig_64", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("是否支持跨行代发工资:", "BankBusinessConfig_65", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("1)是;", "BankBusinessConfig_99", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("2)否;", "BankBusinessConfig_100", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(mlTrueFalseCN).sourceValues(trueFalseEN)
            .defaultValues(defaultTrue)
            .isHide(true)
            .readonly(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * 工资类付款每批笔数
     */
    private static final PropertyConfigItem spdb_dc_SALARY_BATCH_SIZE = PropertyConfigItem.builder()
            .key("SALARY_BATCH_SIZE")
            .mlName(new MultiLangEnumBridge("每批笔数", "BankBusinessConfig_66", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发接口每个批次支持的笔数。", "BankBusinessConfig_67", "ebg-aqap-banks-spdb-dc")
            ))
            .sourceNames(Lists.newArrayList("20"))
            .sourceValues(Lists.newArrayList("20"))
            .defaultValues(Lists.newArrayList("20"))
            .readonly(true)
            .isHide(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * 工资类银企交易明细是否汇总
     */
    private static final PropertyConfigItem spdb_dc_SALARY_DETAIL = PropertyConfigItem.builder()
            .key("SALARY_DETAIL")
            .mlName(new MultiLangEnumBridge("银企交易明细是否汇总一条明细", "BankBusinessConfig_68", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("银企交易明细是否汇总一条明细:", "BankBusinessConfig_69", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充", "BankBusinessConfig_70", "ebg-aqap-banks-spdb-dc")))
            .sourceValues(Lists.newArrayList("tobeAdd"))
            .defaultValues(Lists.newArrayList("tobeAdd"))
            .readonly(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * 工资类网银交易明细是否汇总
     */
    private static final PropertyConfigItem spdb_dc_SALARY_DETAIL_BANK = PropertyConfigItem.builder()
            .key("SALARY_DETAIL_BANK")
            .mlName(new MultiLangEnumBridge("网银交易明细是否汇总一条明细", "BankBusinessConfig_71", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("网银交易明细是否汇总一条明细:", "BankBusinessConfig_72", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充", "BankBusinessConfig_70", "ebg-aqap-banks-spdb-dc")))
            .sourceValues(Lists.newArrayList("tobeAdd"))
            .defaultValues(Lists.newArrayList("tobeAdd"))
            .readonly(true)
            .type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
            .build();

    /**
     * 同笔付款单是否使用相同银行流水号
     */
    private static final PropertyConfigItem PAYMENT_FIX_SERIAL_NUM = PropertyConfigItem.builder()
            .key("payment_fix_serial_num")
            .mlName(new MultiLangEnumBridge("同笔付款单是否使用相同银行流水号", "BankBusinessConfig_73", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("仅支持单笔接口，同一笔付款单提交给银行的多次付款指令（例如失败重付）可以使用银行流水号加强重复付款检验，即使用相同流水号."
                            + "提交给银行，由银行端进行重复付款校验。",
                    "BankBusinessConfig_74", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(mlTrueFalseCN)
            .sourceValues(trueFalseEN)
            .defaultValues(defaultTrue)
            .mustInput(true)
            .build();

    /**
     * 交易明细摘要取值
     */
    private static final PropertyConfigItem spdb_dc_DetailDesc = PropertyConfigItem.builder()
            .key("detail_note_select")
            .mlName(new MultiLangEnumBridge("交易明细摘要取值", "BankBusinessConfig_75", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("交易明细摘要取值", "BankBusinessConfig_75", "ebg-aqap-banks-spdb-dc")
            ))
            .inputType(ConfigInputType.CLICK_TEXT.getInputType())
            .isHide(true)
            .build();
    /**
     * 工资类付款业务对接模式
     */
    private static final PropertyConfigItem spdb_dc_salary_select = PropertyConfigItem.builder()
            .key("spdb_dc_salary_select")
            .mlName(new MultiLangEnumBridge("代发接口选择", "BankBusinessConfig_76", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发接口选择：", "BankBusinessConfig_101", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("1)8802：大批量支付", "BankBusinessConfig_102", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("2)5652：代发工资，默认方式", "BankBusinessConfig_79", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("3)BBH1：代发工资，支持同行及跨行代发", "BankBusinessConfig_171", "ebg-aqap-banks-spdb-dc")
            ))
            .sourceNames(Lists.newArrayList("8802", "5652", "BBH1"))
            .sourceValues(Lists.newArrayList("8802", "5652", "BBH1"))
            .defaultValues(Lists.newArrayList("5652"))
            .type(BankPropertyConfigType.PAY_BIZ_PARAM.getName())
            .mustInput(true)
            .build();

    /**
     * 付款方式
     */
    private static final PropertyConfigItem spdb_dc_pay_method = PropertyConfigItem.builder()
            .key("spdb_dc_pay_method")
            .mlName(new MultiLangEnumBridge("付款方式", "BankBusinessConfig_78", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("付款方式:", "BankBusinessConfig_110", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("1)直接交易：付款提交后直接支付，默认方式。", "BankBusinessConfig_111", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("2)网银授权交易：付款提交后客户需在网银进行复核授权后才支付。", "BankBusinessConfig_112", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("此配置影响付款接口及字段有：8801（单笔支付）、8802（大批量支付）、BBH1(批量同行跨行代发工资）、5652（代发）内的authMasterID（指定授权客户号）。", "BankBusinessConfig_113", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("注意：“指定授权客户号”取值账户-附加属性内的企业客户号，如果账户内未配置企业客户号，则取值银企连接通道配置-网银登录配置内的企业客户号。", "BankBusinessConfig_114", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("直接交易", "BankBusinessConfig_115", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("网银授权交易", "BankBusinessConfig_116", "ebg-aqap-banks-spdb-dc")
            ))
            .sourceValues(Lists.newArrayList("pay", "authorityPay"))
            .defaultValues(Lists.newArrayList("pay"))
            .type(BankPropertyConfigType.PAY_BIZ_PARAM.getName())
            .mustInput(false)
            .build();

    /**
     * 备付金账户池
     */
    private static final PropertyConfigItem bfj_account_pool = PropertyConfigItem.builder()
            .key("bfj_account_pool")
            .mlName(new MultiLangEnumBridge("备付金账户池", "BankBusinessConfig_200", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("备付金账户池，在此处配置备付金账户信息，各账号以英文分号“;”隔开。", "BankBusinessConfig_201", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("格式参考：45896589;568923412;。", "BankBusinessConfig_202", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("配置备付金账户后，当付款使用8801接口，并且收款账户命中备付金账户池账户，则查询付款状态时8804接口内新增transtype交易类型传输。", "BankBusinessConfig_203", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("使用备付金业务，需要和银行开通协议，反馈给银行使用8804微调的方式。", "BankBusinessConfig_204", "ebg-aqap-banks-spdb-dc")
            ))
            .inputType(ConfigInputType.TEXTAREA.getInputType())
            .set2MaxValueNum(1024).type(BankPropertyConfigType.PAY_BIZ_PARAM.getName())
            .build();


    /**
     * 代发工资业务类型选择
     */
    private static final PropertyConfigItem salary_type_choose = PropertyConfigItem.builder()
            .key("salary_type_choose")
            .mlName(new MultiLangEnumBridge("代发工资业务类型选择", "BankBusinessConfig_205", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发工资业务类型选择：", "BankBusinessConfig_206", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("1)1001其他代发。", "BankBusinessConfig_207", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("2)1002代发工资，默认选项。", "BankBusinessConfig_208", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("3)1003代发奖金。", "BankBusinessConfig_209", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("该参数适用于代发工资单据提交银行业务类型字段，适用接口：5652(businessType)、BBH1(costItemCode)。", "BankBusinessConfig_210", "ebg-aqap-banks-spdb-dc")
            ))
            .sourceNames(Lists.newArrayList("1001", "1002", "1003"))
            .sourceValues(Lists.newArrayList("1001", "1002", "1003"))
            .defaultValues(Lists.newArrayList("1002"))
            .type(BankPropertyConfigType.PAY_BIZ_PARAM.getName())
            .mustInput(true)
            .build();

    /**
     * BBH1代发模板选择
     */
    private static final PropertyConfigItem bbh1_salary_type_choose = PropertyConfigItem.builder()
            .key("bbh1_salary_type_choose")
            .mlName(new MultiLangEnumBridge("BBH1代发模板选择", "BankBusinessConfig_211", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("BBH1代发模板选择：", "BankBusinessConfig_212", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("1）传统文件：默认选项", "BankBusinessConfig_213", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("收款人账号|金额|收款人名称|序号|摘要|备用字段1|备用字段2|备用字段3|", "BankBusinessConfig_214", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("2）带支付号文件：", "BankBusinessConfig_215", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("收款人账号|金额|收款人名称|序号|摘要|支付行号|支付行名|备用字段|", "BankBusinessConfig_216", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("注意：切换为带支付号文件后，需要维护收款账号所属行行名行号信息。", "BankBusinessConfig_217", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("传统文件", "BankBusinessConfig_218", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("带支付号文件", "BankBusinessConfig_219", "ebg-aqap-banks-spdb-dc")
            ))
            .sourceValues(Lists.newArrayList("normal", "new_normal"))
            .defaultValues(Lists.newArrayList("normal"))
            .type(BankPropertyConfigType.PAY_BIZ_PARAM.getName())
            .mustInput(true)
            .isAccNo(true)
            .build();

    /**
     * 是否需要查询上存余额
     */
    private static final PropertyConfigItem QueryDepositBalance = PropertyConfigItem.builder()
            .key("QueryDepositBalance")
            .mlName(new MultiLangEnumBridge("是否需要查询上存余额", "BankBusinessConfig_56", "ebg-aqap-banks-icbc-opa"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("是否需要查询上存余额", "BankBusinessConfig_56", "ebg-aqap-banks-icbc-opa")
                    , new MultiLangEnumBridge("1）是", "BankBusinessConfig_75", "ebg-aqap-banks-icbc-opa")
                    , new MultiLangEnumBridge("2）否，默认选项", "BankBusinessConfig_76", "ebg-aqap-banks-icbc-opa")
                    , new MultiLangEnumBridge("当开启查询上存余额，则该账户查询余额时，额外增加调用（4641）获取（balance）字段作为上存余额。", "BankBusinessConfig_221", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("注：该内容只适用于账户为普通类账户。", "BankBusinessConfig_222", "ebg-aqap-banks-spdb-dc")
            ))
            .mlSourceNames(mlFalseTrueCN)
            .sourceValues(falseTrueEN)
            .defaultValues(defaultFalse)
            .isAccNo(true)
            .mustInput(true)
            .build();

    /**
     * 活期账号交易明细接口选择
     */
    private static final PropertyConfigItem spdb_dc_detail_choose = PropertyConfigItem.builder()
            .key("spdb_dc_detail_choose")
            .mlName(new MultiLangEnumBridge("交易明细接口选择", "BankBusinessConfig_117", "ebg-aqap-banks-spdb-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("活期账号明细查询接口：", "BankBusinessConfig_118", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("当交易明细接口选择=8924，现有逻辑不变，活期账号查询明细通过8924接口获取;", "BankBusinessConfig_119", "ebg-aqap-banks-spdb-dc")
                    , new MultiLangEnumBridge("交易明细接口选择=A561，活期账号查询明细通过A561接口获取。", "BankBusinessConfig_120", "ebg-aqap-banks-spdb-dc")
            ))
            .sourceNames(Lists.newArrayList("8924", "A561"))
            .sourceValues(Lists.newArrayList("8924", "A561"))
            .defaultValues(Lists.newArrayList("8924"))
            .type(BankPropertyConfigType.BAL_DETAIL_PARAM.getName())
            .mustInput(true)
            .build();

    /**
     * Builds the full item list for this bank version in three steps. First come the base items,
     * then the bank items from this class are appended after them, and last the account-type item
     * gets its choices and explanation. The local list is built anew on each call, but the
     * PropertyConfigItem objects in it are the shared static instances that the static readers
     * below also use.
     */
    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // This order sets the order in which the bank items follow the base items. Declaring a new
        // static item does not put it in the returned list: it must also be added here to be
        // offered by this method.
        List<PropertyConfigItem> propertyConfigItems = Lists.newArrayList(PAYMENT_FIX_SERIAL_NUM,
                spdb_dc_unitNo,
                spdb_dc_unitNo_other,
                INTER_BANPAYCODE01,
                SPDB_DC_CONTACTNO,
                SPDB_DC_REGISTRATIONNNO,
                SPDB_DC_PAYCHANNELNO,
                SPDB_DC_TRANSMASTERID,
                SPDB_DC_FEENO,
                SPDB_DC_PROJECTNAME,
                ForeignCurrencyPaymentCostBurden,
                SPDB_DC_TIMES_LIMITED,
                SPDB_DC_IS_ADDKDFLAG,
                SPDB_DC_FIX_DETAIL,
                SPDB_DC_UNIQUE_CHANNELNO,
                SPDB_DC_PROJECTNUMBER,
                spdb_dc_SALARY_SELECT,
                spdb_dc_SALARY_SAME_BANK,
                spdb_dc_SALARY_OTHER_BANK,
                spdb_dc_SALARY_BATCH_SIZE,
                spdb_dc_DetailDesc,
                spdb_dc_salary_select,
                spdb_dc_pay_method,
                SPDB_DC_TRANS_NO,
                spdb_dc_detail_choose,
                bfj_account_pool,
                salary_type_choose,
                bbh1_salary_type_choose,
                QueryDepositBalance
        );
        // The five boolean flags are passed by position to the base method, which decides which
        // shared items each one switches on. All five have the same type, so swapping two of them
        // would still compile but change which base items appear.
        List<PropertyConfigItem> bankProp = getBankAddtionalPropertyConfigItems(true, false, false, true, true);
        // addAll appends the bank items after the base items, keeping the order of
        // propertyConfigItems. As a result, the shared items always come before the bank-specific
        // ones.
        bankProp.addAll(propertyConfigItems);
        // Pairs display names with stored values by position. The first name goes with normal, the
        // second with vcp, and so on, until the fifth goes with osa. Both lists must therefore
        // keep the same length and order. isOSA compares an account type against the literal osa,
        // so this value and that literal must stay identical.
        specialAccNoTypeMl(bankProp, Lists.newArrayList(new MultiLangEnumBridge("普通类", "BankBusinessConfig_80", "ebg-aqap-banks-spdb-dc"),
                        new MultiLangEnumBridge("虚拟现金池", "BankBusinessConfig_81", "ebg-aqap-banks-spdb-dc"),
                        new MultiLangEnumBridge("通知存款户", "BankBusinessConfig_82", "ebg-aqap-banks-spdb-dc"),
                        new MultiLangEnumBridge("定期户", "BankBusinessConfig_83", "ebg-aqap-banks-spdb-dc"),
                        new MultiLangEnumBridge("离岸账户", "BankBusinessConfig_183", "ebg-aqap-banks-spdb-dc")),
                Lists.newArrayList("normal", "vcp", "notice", "fixed", "osa"));
        // Attaches the multi-line explanation of the account types to the same list. The numbered
        // tips follow the order of the five values set just above, so a type added there needs a
        // matching tip here.
        setAccTypeDesc(bankProp, Lists.newArrayList(new MultiLangEnumBridge("账户类别：账户切换后对业务的处理差异如下",
                        "AccountTypeTips_0", "ebg-aqap-banks-spdb-dc")
                , new MultiLangEnumBridge("1）普通类：普通账户类型，使用标准接口完成业务处理。", "AccountTypeTips_1", "ebg-aqap-banks-spdb-dc")
                , new MultiLangEnumBridge("2）虚拟现金池：虚拟现金池账户，无特殊化处理。", "AccountTypeTips_2", "ebg-aqap-banks-spdb-dc")
                , new MultiLangEnumBridge("3）通知存款户：通知存款产品账户，仅支持查询当日余额，无法查询历史余额。使用FB20完成余额查询。", "AccountTypeTips_3", "ebg-aqap-banks-spdb-dc")
                , new MultiLangEnumBridge("4）定期户：定期产品账户，仅支持查询当日余额，无法查询历史余额。使用FT20完成余额查询。", "AccountTypeTips_4", "ebg-aqap-banks-spdb-dc")
                , new MultiLangEnumBridge("5）离岸账户：OSA账户，支持查询当日余额（E103）、历史余额（E169）、交易明细（E104）查询。", "AccountTypeTips_7", "ebg-aqap-banks-spdb-dc")
                , new MultiLangEnumBridge("注：如需更改账户类型，账户类型同步需要从“账户管理”模块变更。", "AccountTypeTips_5", "ebg-aqap-banks-spdb-dc")
                , new MultiLangEnumBridge("业务接口可以查看银行接口支持列表。", "AccountTypeTips_6", "ebg-aqap-banks-spdb-dc")
        ));
        // Returns the list produced by the base method, which now holds the base items, the
        // appended bank items and the configured account-type choices.
        return bankProp;
    }

    /**
     * 是否需要查询上存余额
     */
    public static boolean queryDepositBalance(String accNo) {
        // Reads the value stored for the given account and compares it with the literal true,
        // case-sensitively. The choices come from falseTrueEN and the default is defaultFalse.
        // Because the literal comes first, a null value gives false rather than an exception, and
        // so does any string other than true.
        return "true".equals(QueryDepositBalance.getCurrentValueWithObjectID(accNo));
    }

    /**
     * 支付是否需要在附言域拼写KD标记
     */
    public static boolean isAddKDFlagToPay() {
        // Reads the item without an account number, so one setting applies to every payment.
        // getCurrentValueAsBoolean turns the stored string into a boolean, and the item's default
        // is defaultTrue.
        return SPDB_DC_IS_ADDKDFLAG.getCurrentValueAsBoolean();
    }

    /**
     * 浦发工资单位编号
     */
    public static String getUnitNo(String accNo) {
        // Returns the salary unit number stored for the given account. Nothing here checks for
        // null or blank, so the caller receives whatever is stored for that account.
        return spdb_dc_unitNo.getCurrentValueWithObjectID(accNo);
    }

    /**
     * 浦发其他单位编号
     */
    public static String getUnitNoOther(String accNo) {
        // Does the same lookup as getUnitNo but against a separate item used for reimbursement and
        // other payouts. The two unit numbers are therefore kept independently for each account.
        return spdb_dc_unitNo_other.getCurrentValueWithObjectID(accNo);
    }

    /**
     * 同城异地汇路配置
     */
    public static String isSameCityTimeLimitOn() {
        // Returns the raw routing string rather than a boolean: one of 1, 2 or 3, with 1 as the
        // item's default. Callers must compare against these strings themselves. The item is read
        // without an account number, so the same routing choice applies to all accounts.
        return SPDB_DC_TIMES_LIMITED.getCurrentValue();
    }

    /**
     * 浦发境内外币汇款联系方式
     */
    public static String getContactNo(String accNo) {
        // Looks up, per account, the contact information used for domestic foreign-currency
        // remittances. The value is returned as stored, with no formatting or validation.
        return SPDB_DC_CONTACTNO.getCurrentValueWithObjectID(accNo);
    }

    /**
     * 外币汇款费用承担者
     */
    public static String getCostBurden() {
        // Returns the stored code 1, 2 or 3 unchanged, with 2 as the item's default, read without
        // an account number. The item's description maps these codes directly to the costBurden
        // field, so a caller can place the value there without translation.
        return ForeignCurrencyPaymentCostBurden.getCurrentValue();
    }

    /**
     * 国际收支编号1
     */
    public static String getInterBanPayCode01(String accNo) {
        // Looks up INTER_BANPAYCODE01 per account and returns the value exactly as stored. Nothing
        // here falls back to any other setting.
        return INTER_BANPAYCODE01.getCurrentValueWithObjectID(accNo);
    }


    /**
     * 外管局批件/备案表号
     */
    public static String getRegistrationnNo(String accNo) {
        // Looks up SPDB_DC_REGISTRATIONNNO per account and returns the value exactly as stored,
        // with no fallback to any other setting.
        return SPDB_DC_REGISTRATIONNNO.getCurrentValueWithObjectID(accNo);
    }

    /**
     * 支付渠道编号
     */
    public static String getPayChannelNo(String accNo) {
        // Looks up SPDB_DC_PAYCHANNELNO per account. The item is registered as hidden, and the
        // value is returned as stored.
        return SPDB_DC_PAYCHANNELNO.getCurrentValueWithObjectID(accNo);
    }


    /**
     * 银行提供，取值优先级高于银企连接通道配置
     */
    public static String getPayMasterID(String accNo) {
        // Returns only the value stored for the account. The pay method item's description says
        // the login configuration's customer number is used when the account has none. That
        // fallback is not done here, so a caller must handle a null or empty result itself.
        return SPDB_DC_TRANSMASTERID.getCurrentValueWithObjectID(accNo);
    }

    /**
     * 交易客户号
     */
    public static String getPayTransNo(String accNo) {
        // Looks up the transaction customer number per account. The item's description ties it to
        // the transMasterID field of BBH1 payouts. It is a separate item from the one read by
        // getPayMasterID, so the two values can differ for the same account.
        return SPDB_DC_TRANS_NO.getCurrentValueWithObjectID(accNo);
    }

    /**
     * 项目编号(代发使用,签约时确定)
     */
    public static String getProjectNumber(String accNo) {
        // Looks up the project number per account. Like getProjectName and getFeeNo, it reads one
        // of the hidden items that the descriptions say are fixed at signing time.
        return SPDB_DC_PROJECTNUMBER.getCurrentValueWithObjectID(accNo);
    }

    /**
     * 项目名称(代发使用,签约时确定)
     */
    public static String getProjectName(String accNo) {
        // Looks up the project name per account from its hidden item and returns the value
        // unchanged.
        return SPDB_DC_PROJECTNAME.getCurrentValueWithObjectID(accNo);
    }

    /**
     * 费项代码(代发使用,签约时确定)
     */
    public static String getFeeNo(String accNo) {
        // Looks up the fee code per account from its hidden item and returns the value unchanged.
        return SPDB_DC_FEENO.getCurrentValueWithObjectID(accNo);
    }


    /**
     * 定期账户明细模式
     */
    public static String getFixDetailModel() {
        // Returns FB21 or FT20, with FT20 as the default, read without an account number. One
        // query mode therefore applies to every fixed-term account, and callers compare the result
        // against these two literals.
        return SPDB_DC_FIX_DETAIL.getCurrentValue();
    }

    /**
     * 是否归集
     */
    public static Boolean isTransferToCompany() {
        // Always returns true. No configuration item is consulted, so no stored setting affects
        // the result.
        return true;
    }

    /**
     * 是否指定唯一渠道号
     */
    public static boolean isUniqueChannelno(String accNo) {
        // Reads the value stored for the account and compares it with 1, the item's value for yes;
        // null and every other string give false.
        return "1".equals(SPDB_DC_UNIQUE_CHANNELNO.getCurrentValueWithObjectID(accNo));
    }

    /**
     * 是否使用8802接口进行代发工资
     */
    public static boolean isUse8802ForSalary() {
        // Compares the salary interface choice with 8802, ignoring case. It reads the item keyed
        // spdb_dc_salary_select, not the hidden item keyed SALARY_SELECT, so changing the latter
        // does not affect the result. With the default 5652, both this method and
        // isUseBBH1ForSalary return false.
        return "8802".equalsIgnoreCase(spdb_dc_salary_select.getCurrentValue());
    }

    /**
     * 是否使用BBH1接口进行代发工资
     */
    public static boolean isUseBBH1ForSalary() {
        // Reads the same item as isUse8802ForSalary and compares it with BBH1, ignoring case, so a
        // stored bbh1 would also match. At most one of the two checks can be true for any one
        // stored value.
        return "BBH1".equalsIgnoreCase(spdb_dc_salary_select.getCurrentValue());
    }

    /**
     * Declares the linked-payment modes this bank version supports, which is only
     * ALLOCATION_AND_PAY.
     */
    @Override
    public List<LinkPayConfig> getLinkPayConfigs() {
        // Guava's Lists.newArrayList builds a new mutable list on every call. A caller that
        // modifies it therefore does not affect later calls.
        return Lists.newArrayList(LinkPayConfig.ALLOCATION_AND_PAY);
    }


    /**
     * Reads a login-level setting rather than one of the items above. It looks up the stored row
     * for the given bank login, customer id and the key is_use_new_api. It returns true only when
     * that row exists and its bank_config_value is exactly the string true. A missing row, a null
     * value, or values such as TRUE or 1 all give false.
     */
    public static boolean isUseNewApi(String bankLoginID, String customId) {
        // The repository is fetched from the Spring context on every call, because the method is
        // static and the class holds no instance to keep it in.
        BankLoginConfigRepository configRepository = SpringContextUtil.getBean(BankLoginConfigRepository.class);
        // The third argument is the config key. All three arguments must match a stored row for a
        // non-null result.
        DynamicObject result = configRepository.findByBankLoginIDAndCustomIDAndBankConfigID(bankLoginID, customId, "is_use_new_api");
        // A missing row is treated as the setting being off, so the method returns false.
        if (result == null) {
            return false;
        }
        // The comparison is case-sensitive. The literal comes first, so a null bank_config_value
        // gives false instead of throwing.
        if ("true".equals(result.getString("bank_config_value"))) {
            return true;
        }
        return false;
    }


    /**
     * 是否网银授权交易
     */
    public static Boolean isPayByAuthority() {
        // Returns true only when the pay method equals authorityPay, ignoring case, read without
        // an account number. The item is not mandatory, so its value may be absent;
        // equalsIgnoreCase with a null argument returns false, giving the direct-payment result.
        // The return type is the boxed Boolean, but the value is never null.
        return "authorityPay".equalsIgnoreCase(spdb_dc_pay_method.getCurrentValue());
    }

    /**
     * 是否使用A561接口进行活期账号明细查询
     */
    public static boolean isUseDetailA561() {
        // Uses case-sensitive equality with A561, unlike the salary checks above, so a stored a561
        // gives false. With the default 8924, the result is false.
        return "A561".equals(spdb_dc_detail_choose.getCurrentValue());
    }

    /**
     * 备付金账户池
     */
    public static List<String> getBFJAccounts() {
        // Returns the item's values as a list through getCurrentValues, read without an account
        // number. The pool is therefore shared by all accounts.
        return bfj_account_pool.getCurrentValues();
    }

    /**
     * 是否离岸账户
     */
    public static boolean isOSA(String accNo) {
        // Unlike the other per-account readers, this one asks BankAcntPropertyConfig for the
        // account type instead of reading an item declared here. It compares the type with osa,
        // ignoring case, the value registered for the fifth account-type choice in
        // getAllPropertyConfigItems.
        return "osa".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(accNo));
    }

    /**
     * 是否新格式代发工资文件
     */
    public static boolean isNewSalaryOfBBH1(String accNo) {
        // Checks the BBH1 template per account. It returns true only for new_normal, ignoring
        // case; the default normal, a null value and anything else give false.
        return "new_normal".equalsIgnoreCase(bbh1_salary_type_choose.getCurrentValueWithObjectID(accNo));
    }

    /**
     * 代发工资业务类型
     */
    public static String getSalaryType() {
        // Returns 1001, 1002 or 1003 as stored, with 1002 as the default, read without an account
        // number. The item's description says the value goes to businessType for 5652 and to
        // costItemCode for BBH1.
        return salary_type_choose.getCurrentValue();
    }
}
