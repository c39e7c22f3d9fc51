<?xml version="1.0" encoding="UTF-8"?>
<!-- The conversion of a device configuration (OCF) to the destination's (Transform).
     Input: the destination's reference structure. Parameters: inputPath (the source configuration),
     defaultConfigPath (the destination's default configuration), mibPath (the destination MIB, dstmeta/mib.xml);
     refStructPath, featurePath and featurePropertiesPath are passed too and not needed here.
     Result: an OCF with the header of the default configuration and, for each node of the reference structure
     in its order, the source configuration's values where the source has the node, else the default
     configuration's. A node that transformConfig.xml names in a keepDefault rule always keeps the default.
     A scalar taken from the source keeps the default's attributes and takes the source's value for each the
     source has; a table taken from the source takes its rows, each with the attributes the destination MIB
     knows for the node (its columns and index objects). Messages (verbose info and fine) tell where each node
     comes from and which source attributes are dropped. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:xs="http://www.w3.org/2001/XMLSchema"
    xmlns:r="urn:xml:ns:refStruct:base:1.0"
    xmlns:c="urn:xml:ns:mibconf:base:1.0"
    xmlns:t="urn:renvaza:converter:transformer"
    xmlns="urn:xml:ns:mibconf:base:1.0"
    exclude-result-prefixes="xs r c t">

  <xsl:output method="xml" encoding="UTF-8" standalone="yes"/>
  <xsl:strip-space elements="*"/>

  <xsl:param name="inputPath"/>
  <xsl:param name="defaultConfigPath"/>
  <xsl:param name="mibPath"/>
  <xsl:param name="refStructPath"/>
  <xsl:param name="featurePath"/>
  <xsl:param name="featurePropertiesPath"/>

  <xsl:variable name="source" select="document(string($inputPath))/c:Config/c:MibData"/>
  <xsl:variable name="default" select="document(string($defaultConfigPath))/c:Config"/>
  <xsl:variable name="mib" select="document(string($mibPath))/MIBs"/>
  <xsl:variable name="rules" select="document('transformConfig.xml')/transformConfig"/>
  <!-- verbosity, set by Transform -verbose as system properties -->
  <xsl:variable name="info" select="system-property('process_info') = 'yes'"/>
  <xsl:variable name="fine" select="system-property('process_fine') = 'yes'"/>

  <!-- the attribute names the destination MIB knows for a node: the index objects of the entry (or of the
       entry it augments) and the objects below the node -->
  <xsl:function name="t:attributeNames" as="xs:string*">
    <xsl:param name="node" as="xs:string"/>
    <xsl:variable name="object" select="$mib/Definition/*[@name = $node]"/>
    <xsl:variable name="indexed" select="if ($object/@augments) then $mib/Definition/ObjectType[@name = $object/@augments] else $object"/>
    <xsl:sequence select="for $name in ($indexed/Index/Value/@name, $mib/Definition/ObjectType[@Parent = $node]/@name) return string($name)"/>
  </xsl:function>

  <xsl:template match="/">
    <Config>
      <xsl:copy-of select="$default/c:Header"/>
      <MibData>
        <xsl:apply-templates select="r:root/r:CONFIG_DATA/r:MIB"/>
      </MibData>
    </Config>
  </xsl:template>

  <xsl:template match="r:MIB">
    <MIB name="{@name}">
      <xsl:apply-templates select="r:Node"/>
    </MIB>
  </xsl:template>

  <xsl:template match="r:Node">
    <xsl:variable name="mibName" select="string(../@name)"/>
    <xsl:variable name="nodeName" select="string(@name)"/>
    <xsl:variable name="fromSource" select="$source/c:MIB[@name = $mibName][not(@exception)]/*[@name = $nodeName][not(@exception)]"/>
    <xsl:variable name="fromDefault" select="$default/c:MibData/c:MIB[@name = $mibName]/*[@name = $nodeName]"/>
    <xsl:variable name="keepDefault" select="exists($rules/keepDefault[@mib = $mibName and @node = $nodeName])"/>
    <xsl:choose>
      <xsl:when test="$fromSource and not($keepDefault)">
        <xsl:if test="$info">
          <xsl:message select="concat($mibName, '::', $nodeName, ': source')"/>
        </xsl:if>
        <xsl:apply-templates select="$fromSource[1]">
          <xsl:with-param name="fromDefault" select="$fromDefault[1]"/>
          <xsl:with-param name="names" select="t:attributeNames($nodeName)"/>
        </xsl:apply-templates>
      </xsl:when>
      <xsl:when test="$fromDefault">
        <xsl:if test="$info">
          <xsl:message select="concat($mibName, '::', $nodeName, ': default', if ($keepDefault) then ' (transformConfig.xml)' else '')"/>
        </xsl:if>
        <xsl:copy-of select="$fromDefault[1]"/>
      </xsl:when>
      <xsl:otherwise>
        <xsl:if test="$info">
          <xsl:message select="concat($mibName, '::', $nodeName, ': neither in the source nor in the default configuration')"/>
        </xsl:if>
        <xsl:element name="{if (ends-with($nodeName, 'Entry')) then 'Table' else 'Scalar'}">
          <xsl:attribute name="name" select="$nodeName"/>
          <xsl:attribute name="exception" select="'noSuchObject'"/>
        </xsl:element>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- a scalar of the source: the default's attributes, each with the source's value where it has one -->
  <xsl:template match="c:Scalar">
    <xsl:param name="fromDefault"/>
    <xsl:param name="names"/>
    <xsl:variable name="scalar" select="."/>
    <Scalar name="{@name}">
      <xsl:for-each select="if ($fromDefault) then $fromDefault/c:Attribute else c:Attribute[@name = $names]">
        <xsl:copy-of select="($scalar/c:Attribute[@name = current()/@name][not(@exception)], .)[1]"/>
      </xsl:for-each>
    </Scalar>
    <xsl:call-template name="dropped">
      <xsl:with-param name="attributes" select="c:Attribute[not(@name = (if ($fromDefault) then $fromDefault/c:Attribute/@name else $names))]/@name"/>
      <xsl:with-param name="node" select="concat(../@name, '::', @name)"/>
    </xsl:call-template>
  </xsl:template>

  <!-- a table of the source: its rows with the attributes the destination knows -->
  <xsl:template match="c:Table">
    <xsl:param name="names"/>
    <Table name="{@name}">
      <xsl:for-each select="c:Entry">
        <Entry>
          <xsl:copy-of select="c:Attribute[@name = $names]"/>
        </Entry>
      </xsl:for-each>
    </Table>
    <xsl:call-template name="dropped">
      <xsl:with-param name="attributes" select="c:Entry/c:Attribute[not(@name = $names)]/@name"/>
      <xsl:with-param name="node" select="concat(../@name, '::', @name)"/>
    </xsl:call-template>
  </xsl:template>

  <xsl:template name="dropped">
    <xsl:param name="attributes"/>
    <xsl:param name="node"/>
    <xsl:if test="$fine">
      <xsl:for-each select="distinct-values($attributes/string(.))">
        <xsl:message select="concat($node, ': ', ., ' dropped, no object of the destination')"/>
      </xsl:for-each>
    </xsl:if>
  </xsl:template>

</xsl:stylesheet>
